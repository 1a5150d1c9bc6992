/*
 * Feeds a ViewPager a fixed list of fragments with matching tab titles; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED and the others stop
 * at STARTED.
 */
package com.jl.module_camera.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 自定义适配器
 */
class OrderFragmentAdapter(
    fm: FragmentManager, fragList: List<Fragment>,
    tabs: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = fragList // 视图列表
    private val titles = tabs // 各标签名称

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A missing title, e.g. position 2 when only two titles were given, yields an empty tab
        // label.
        return if (titles.isNotEmpty() && position < titles.size) titles[position] else ""
    }
}
