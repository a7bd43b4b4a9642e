/*
 * Gathers method name strings as const vals, which Kotlin inlines at compile time, so they can
 * serve as when-branch labels or annotation arguments. Most values end in .reply; the notify,
 * post, login, logout, progress and bind entries and the plain thing.service entry do not.
 */
package com.lorralix.meribee.bean.mqttpub

object MethodReply {
    const val method_gateway_main_notify = "gateway.main.notify"
    const val method_gateway_init_notify = "thing.gateway.init.notify"

    /**
     * The constant name leaves out the .reply ending that its value has, and the same holds for
     * several names below.
     */
    const val method_gateway_state = "gateway.status.get.reply"
    /**
     * Equals GwNameSet's default method with .reply appended.
     */
    const val method_gateway_name_set_reply = "gateway.name.set.reply"
    const val method_sync_time = "clocksync.service.reply"
    const val method_network_get_reply = "gateway.zigbee.network.get.reply"
    /**
     * Equals GwNetworkSet's default method with .reply appended.
     */
    const val method_network_set_reply = "gateway.zigbee.network.set.reply"
    const val method_gateway_backup_save_reply = "gateway.backup.save.reply"
    const val method_gateway_backup_restore_reply = "gateway.backup.restore.reply"

    const val method_device_state = "device.status.get.reply"

    /**
     * Has no .reply suffix, so it matches a different string than method_service_reply below.
     */
    const val method_service = "thing.service"
    const val method_scene_status_notify = "gateway.scenes.status.notify"
    const val method_SummationDelivered_reply = "gateway.SummationDelivered.get.reply"
    /**
     * Differs from method_set_gateway_main_reply only in its get prefix.
     */
    const val method_gateway_main_reply = "get.gateway.main.reply"

    const val method_service_reply = "thing.service.reply"
    const val method_biorhythm_get_reply = "device.biorhythm.get.reply"
    const val method_biorhythm_set_reply = "device.biorhythm.set.reply"
    const val method_device_config_set_reply = "device.config.set.reply"

    const val method_zone_set_reply = "ext.zone.set.reply"
    const val method_save_config_reply = "ext.config.download.reply"
    const val method_get_config = "ext.config.get.reply"
    const val method_delete_config = "ext.config.delete.reply"
    /**
     * Equals GwIntegrationInfoSet's default method with .reply appended.
     */
    const val method_set_gateway_main_reply = "set.gateway.main.reply"
    const val method_gateway_homeassistant_get_reply = "gateway.homeassistant.get.reply"
    const val method_gateway_homeassistant_set_reply = "gateway.homeassistant.set.reply"

    /**
     * This entry and the login and logout ones below carry no .reply suffix.
     */
    const val method_device_property_post = "thing.event.property.post"
    const val method_device_login = "thing.login"
    const val method_device_logout = "thing.logout"

    const val method_delete_device = "thing.delete.reply"
    const val method_event_post = "thing.event.post"

    const val method_get_all = "thing.subdev.getall.reply"
    const val method_get_tsl = "thing.tsl.reply"

    const val method_scene_get_detail = "thing.scenes.get.reply"
    const val method_scene_get_all = "thing.scenes.enum.reply"
    const val method_scene_add = "thing.scenes.download.reply"
    const val method_scene_delete = "thing.scenes.delete.reply"
    const val method_scene_enable = "thing.scenes.enable.reply"
    const val method_scene_disable = "thing.scenes.disable.reply"
    const val method_scene_execute = "thing.scenes.execute.reply"

    const val method_group_create_reply = "device.group.create.reply"
    const val method_group_get_reply = "device.group.get.reply"
    const val method_group_enum_reply = "device.group.enum.reply"
    const val method_group_property_reply = "device.group.service.property.set.reply"
    const val method_group_service_reply = "device.group.service.reply"

    /**
     * Has no .reply suffix.
     */
    const val method_ota_progress = "ota.device.progress"

    const val method_device_bind = "thing.subdev.bind"
    const val method_add_device = "thing.subdev.add.start.reply"
    /**
     * Equals Installcode's default method with .reply appended.
     */
    const val method_installcode_reply = "thing.subdev.add.installcode.reply"
    const val method_stop_add_device = "thing.subdev.add.stop.reply"

    const val method_service_property_set_reply = "thing.service.property.set.reply"
    /**
     * The value ends in .reply, as does method_service_property_set_reply above.
     */
    const val method_device_property_get = "thing.service.property.get.reply"
}
