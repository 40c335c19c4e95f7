package navigation

import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation of the main screen (kind 2, the only kind): shows the chosen tab's page and
 * asks for that tab's interstitial.
 */
class NavItemSelectedListener(
    kind: Int,
    private val pager: ViewPager2,
    private val activity: MainActivity,
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tabIndex = listOf(R.id.nav_index, R.id.nav_song_list, R.id.nav_wode).indexOf(item.itemId)
        pager.setCurrentItem(tabIndex, false)
        activity.showTabAd(tabIndex)
        return true
    }
}
