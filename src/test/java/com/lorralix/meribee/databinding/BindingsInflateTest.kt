/*
 * Checks that the layouts and resources load as built: every generated view binding in two
 * compiled packages inflates, all navigation graphs inflate with at least one destination, and
 * resource ids that adapters compute by adding offsets land on the expected entry names. The
 * bindings are found by listing the compiled class folder and are called by reflection. Every
 * failure is collected, so one run reports them all.
 */
package com.lorralix.meribee.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.fragment.FragmentNavigator
import com.lorralix.commonpart.databinding.ItemBinding
import com.lorralix.meribee.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Issue 3: every layout links, every binding inflates with all its views, the graphs inflate, pinned ids hold. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * The theme is set before create, so inflation resolves theme attributes against AppTheme.
     */
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.create().get()

    /** Every *Binding class beside [anchor] in its compiled package folder. */
    private fun bindingsBeside(anchor: Class<*>): List<Class<*>> {
        // The class's resource URL is turned into a folder, which works only when classes sit on
        // disk as files, not inside a jar.
        val dir = File(anchor.getResource("${anchor.simpleName}.class")!!.toURI()).parentFile
        // Names with '$' are nested classes and are skipped; sorting keeps the failure order
        // stable.
        return dir.list()!!.filter { it.endsWith("Binding.class") && '$' !in it }.sorted()
            .map { Class.forName("${anchor.`package`!!.name}.${it.removeSuffix(".class")}") }
    }

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        val classes = bindingsBeside(ActivityMainBinding::class.java) + bindingsBeside(ItemBinding::class.java)
        // A floor on the count keeps a wrong folder from passing with almost nothing checked.
        assertTrue("bindings found: ${classes.size}", classes.size > 140)
        val failures = classes.mapNotNull { c ->
            try {
                // The three-argument form takes a null parent; layouts with a merge root only have
                // the two-argument form, which needs a real parent, so the decor view is passed.
                val three = c.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                val binding = if (three != null) three.invoke(null, activity.layoutInflater, null, false)
                else c.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, activity.layoutInflater, activity.window.decorView as ViewGroup)
                if (binding == null) "${c.simpleName}: null" else null
            } catch (e: Throwable) {
                // Reflection wraps errors in InvocationTargetException, so the deepest cause is
                // reported.
                var cause: Throwable = e
                while (cause.cause != null) cause = cause.cause!!
                "${c.simpleName}: $cause"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun navigationGraphsInflate() {
        val controller = NavHostController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        }
        // Every field of R.navigation is read, and the count of 5 pins the set of graphs.
        val graphs = R.navigation::class.java.fields.map { it.name to it.getInt(null) }
        assertEquals(5, graphs.size)
        // Each graph must hold at least one destination.
        graphs.forEach { (name, id) -> assertTrue(name, controller.navInflater.inflate(id).iterator().hasNext()) }
    }

    @Test
    fun pinnedIdsLandOnTheMeantNames() {
        val res = activity.resources
        fun name(id: Int) = res.getResourceEntryName(id)
        // RoomAdapter: "x:N" → 2131624191 + N is room_(N+1)
        for (n in 0..13) assertEquals("room_%02d".format(n + 1), name(2131624191 + n))
        // Pins the base constant itself, so the offset checks start from the right entry.
        assertEquals(R.mipmap.room_01, 2131624191)
        // SmartIconActivity: the 12 icons offered
        for (i in 0..11) assertEquals("scene_pick_%02d".format(i + 1), name(2131624235 + i))
        // SmartAdapter / HomeScenesAdapter / SceneActionSetFragment: shown icons, disabled 12 further
        for (i in 0..11) {
            assertEquals("scene_icon_%02d".format(i + 1), name(2131624247 + i))
            // Disabled icons follow the 12 shown ones, so i = 0 checks 2131624259 against
            // scene_icon_disable_01.
            assertEquals("scene_icon_disable_%02d".format(i + 1), name(2131624247 + i + 12))
        }
        // RoomBgActivity: R.drawable.wallpaper_0 + i
        for (i in 0..13) assertEquals("wallpaper_$i", name(R.drawable.wallpaper_0 + i))
    }
}
