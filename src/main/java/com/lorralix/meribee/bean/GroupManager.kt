/*
 * Process-wide registry of groups, held in both a list and a map keyed by groupIdentifier. Every
 * add, remove and clear changes both collections so they stay in step. Adding a group whose
 * identifier is already stored updates the stored object instead of inserting a second entry.
 */
package com.lorralix.meribee.bean

import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse

// 全局管理类
object GroupManager {
    private val groupList = ArrayList<GroupGetAllResponse.Group>()
    private val groupMap = HashMap<String, GroupGetAllResponse.Group>()

    fun add(group: GroupGetAllResponse.Group) {
        val fetchGroup = groupMap[group.groupIdentifier]
        if (fetchGroup == null) {
            groupList.add(group)
            groupMap[group.groupIdentifier] = group
        } else {
            // Callers holding the stored group see the new name, sub-devices and config, because
            // the object is changed in place rather than replaced.
            fetchGroup.groupName = group.groupName
            fetchGroup.subDevices = group.subDevices
            fetchGroup.config = group.config
        }
    }

    fun addAll(groups: ArrayList<GroupGetAllResponse.Group>) {
        for (group in groups) {
            add(group)
        }
    }

    fun remove(groupId: String): GroupGetAllResponse.Group? {
        val group = groupMap[groupId]
        if (group != null) {
            groupList.remove(group)
            groupMap.remove(groupId)
        }
        return group
    }

    /**
     * Returns the map's live values view, so order follows the HashMap and later changes show
     * through it.
     */
    fun getAllGroups(): Collection<GroupGetAllResponse.Group> {
        return groupMap.values
    }

    fun getGroup(groupId: String): GroupGetAllResponse.Group? {
        return groupMap[groupId]
    }

    fun clear() {
        groupList.clear()
        groupMap.clear()
    }

}
