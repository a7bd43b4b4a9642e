/*
 * Edits a device's biorhythm points on a local copy of the DeviceViewModel list, and writes the
 * copy back only when done is tapped. Tapping a row or the add button opens the point edit screen
 * through navigation. The result comes back as a BiorhythmPoint posted on the default EventBus,
 * and getPoint handles it using isAdd, currentPoint and currentPosition, which are set just before
 * navigating. A long press shows one row's delete button, and most other touches hide it again.
 * The list is re-sorted by start time after each returned point, adding stops at 24 points, and
 * saving needs at least 2.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.PointsAdapter
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.mqttpub.BiorhythmParams
import com.lorralix.meribee.databinding.FragmentPointBinding
import com.lorralix.meribee.event.PointsEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PointsFragment : BaseFragment() {
    lateinit var binding: FragmentPointBinding
    lateinit var viewModel: DeviceViewModel

    /**
     * Set just before opening the edit screen; getPoint uses it to choose between appending the
     * returned point and updating currentPoint.
     */
    var isAdd = false
    /**
     * The single delete button currently shown, so it can be hidden before another one is shown or
     * any other touch is handled.
     */
    var currentDeleteView: View? = null
    var currentPoint: BiorhythmParams.BiorhythmPoint? = null
    /**
     * Stays -1 until a row is tapped; getPoint passes it to notifyItemRemoved when the edited
     * point comes back deleted.
     */
    var currentPosition = -1

    lateinit var pointsAdapter: PointsAdapter

    val points = arrayListOf<BiorhythmParams.BiorhythmPoint>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentPointBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()


    }

    override fun initCreate() {
        super.initCreate()
        // Registered from create until onDestroy, so points posted while the edit screen covers
        // this fragment still reach getPoint.
        EventBus.getDefault().register(this)

        println("poinrs create")

        viewModel =
            ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]

        // The list is a new one, but its elements are the same objects the view model holds, so
        // updating currentPoint in getPoint also changes them.
        points.addAll(viewModel.points.value ?: arrayListOf())


    }

    override fun initView() {
        super.initView()
        binding.headView.title.setText(R.string.edit_points)
        initToolbar(binding.headView.toolBar)

        binding.headView.done.setOnClickListener {
            doDone()
        }


        pointsAdapter = PointsAdapter(
            R.layout.item_point, points, true
        )
        binding.rcv.run {
            adapter = pointsAdapter
            itemAnimator = null
        }

        // Hides any button shown earlier, shows this row's pointDelete, and returns true so the
        // long press is consumed.
        pointsAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (currentDeleteView != null) gone(currentDeleteView!!)

            val deleteBtn = view.findViewById<View>(R.id.pointDelete)
            visible(deleteBtn)
            currentDeleteView = deleteBtn
            return@setOnItemLongClickListener true
        }


        pointsAdapter.addChildClickViewIds(R.id.pointDelete)

        pointsAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (currentDeleteView != null) gone(currentDeleteView!!)

            // Removes by the clicked position and notifies only that row.
            points.removeAt(position)
            pointsAdapter.notifyItemRemoved(position)


        }
        pointsAdapter.setOnItemClickListener { adapter, view, position ->
            // a tap while a delete button is shown only hides it
            if (currentDeleteView != null) {
                if (currentDeleteView!!.visibility == View.VISIBLE) {
                    gone(currentDeleteView!!)
                    return@setOnItemClickListener
                }
            }


            val bundle = Bundle()

            val point = points[position]
            currentPosition = position
            currentPoint = point
            // The "point" key is only set here, never in the add path.
            bundle.putSerializable(
                "point",
                point
            )

            // start times of the other points
            val stringList = arrayListOf<String>()
            points.indices.forEach {
                if (it != position) {
                    stringList.add(points[it].startTime)
                }
            }

            bundle.putStringArrayList("times", stringList)

            // Cleared so that getPoint treats the returned point as an update of currentPoint.
            isAdd = false

            findNavController().navigate(R.id.action_points_to_pointEdit, bundle)


        }

        binding.llPoints.setOnClickListener {
            if (currentDeleteView != null) gone(currentDeleteView!!)
        }

        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (currentDeleteView != null) gone(currentDeleteView!!)
        })

        binding.rlAddPoint.setOnClickListener {

            // Adding is refused once the list holds 24 points; reset always leaves exactly 4.
            if (points.size == 24) {
                ToastUtil.showToast(R.string.most_24_points_tip)

                return@setOnClickListener
            }

            isAdd = true
            val stringList = arrayListOf<String>()
            // Unlike a row tap, every existing start time is passed, since the new point is not
            // yet in the list.
            points.indices.forEach {
                stringList.add(points[it].startTime)
            }

            val bundle = Bundle()
            bundle.putStringArrayList("times", stringList)

            it.findNavController().navigate(R.id.action_points_to_pointEdit, bundle)

        }

        binding.rlResetPoints.setOnClickListener {

            if (currentDeleteView != null) gone(currentDeleteView!!)

            doResetPoints()
        }

        dis()
    }

    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }

    fun dis() {
        // Hides the delete button when a touch on the scroll view ends, then hands the event to
        // the scroll view's own onTouchEvent and returns its result, so scrolling still works.
        binding.scrollView.setOnTouchListener {
                v, event ->

            println("event event?.action=${event?.action}")
            if (event != null) {
                if (event.action == MotionEvent.ACTION_UP) {

                    if (currentDeleteView != null) {
                        gone(currentDeleteView!!)
                    }
                }
            }


            return@setOnTouchListener binding.scrollView.onTouchEvent(event)

        }

    }

    private fun doDone() {

        // Fewer than 2 points keeps the screen open and leaves the view model untouched.
        if (points.size < 2) {
            ToastUtil.showToast(R.string.point_least_2_size_tip)
            return
        }

        //更新 viewModel数据
        viewModel.points.value = points

        LogUtils.print("points ${points.size}")

        println("viewModel points ${viewModel.points.value?.size}")

        // Posted after the view model is updated, so subscribers read the new list.
        EventBus.getDefault().post(PointsEvent())
        findNavController().navigateUp()
    }


    private fun doResetPoints() {

        // DIM devices get null as the first constructor argument, and other light types get a
        // number, while level, name and start time are the same pattern in both branches.
        if (DeviceTypeUtils.getLightType(viewModel.device.value) == LightType.DIM) {

            val point1 = BiorhythmParams.BiorhythmPoint(
                null, true, 20, getString(R.string.wake_up), "6:20"
            )
            val point2 = BiorhythmParams.BiorhythmPoint(
                null, true, 100, getString(R.string.sunlight), "10:00"
            )
            val point3 = BiorhythmParams.BiorhythmPoint(
                null, true, 80, getString(R.string.comfortable), "20:00"
            )
            val point4 = BiorhythmParams.BiorhythmPoint(
                null, true, 5, getString(R.string.night_light), "23:00"
            )

            // Clearing first makes reset replace the list rather than append to it.
            points.clear()
            points.add(point1)
            points.add(point2)
            points.add(point3)
            points.add(point4)
        } else {


            val point1 = BiorhythmParams.BiorhythmPoint(
                3229, true, 20, getString(R.string.wake_up), "6:30"
            )
            val point2 = BiorhythmParams.BiorhythmPoint(
                6250, true, 100, getString(R.string.sunlight), "10:30"
            )
            val point3 = BiorhythmParams.BiorhythmPoint(
                4236, true, 80, getString(R.string.comfortable), "20:00"
            )
            val point4 = BiorhythmParams.BiorhythmPoint(
                2222, true, 5, getString(R.string.night_light), "23:00"
            )

            points.clear()
            points.add(point1)
            points.add(point2)
            points.add(point3)
            points.add(point4)

        }

        pointsAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun getPoint(point: BiorhythmParams.BiorhythmPoint) {

        println("isadd ${isAdd}   $point")
        // A new point is appended and placed by the sort below.
        if (isAdd) {
            points.add(point)
            println("points -${points.size}")

        } else {

            println("currentPoint ${currentPoint!!.startTime}   $point")

            // an empty start time means the edited point was deleted
            if (point.startTime.isEmpty()) {
                currentPoint?.let { points.remove(it) }
                pointsAdapter.notifyItemRemoved(currentPosition)
                return
            }
            println("currentPoint 222 ${currentPoint!!.startTime}   $point")
            // Updating the existing object in place keeps its slot in the list and its shared
            // reference with the view model.
            currentPoint?.run {
                name = point.name
                colorTemperature = point.colorTemperature
                startTime = point.startTime
                level = point.level
            }
        }

        // Sorts by minutes since midnight: "6:20" becomes 6 * 60 + 20 = 380 and "23:00" becomes
        // 1380, so an hour written without a leading zero still orders correctly.
        if (points.size > 1) {
            points.sortBy {
                val startTime = it.startTime
                val split = startTime.split(":")
                var num = split[0].toInt()
                num *= 60
                num += split[1].toInt()
                num
            }
        }
        // A full refresh is needed because sorting can move any row.
        pointsAdapter.notifyDataSetChanged()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initCreate.
        EventBus.getDefault().unregister(this)
    }
}
