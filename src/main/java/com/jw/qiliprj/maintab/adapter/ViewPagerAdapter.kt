package com.jw.qiliprj.maintab.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.belvoro.yydqbfq.ui.fragment.WodeFragment

/** The three pages of the main screen, in the order of the bottom navigation: home, song lists, mine. */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> IndexFragment()
        1 -> SingerListFragment()
        else -> WodeFragment()
    }
}
