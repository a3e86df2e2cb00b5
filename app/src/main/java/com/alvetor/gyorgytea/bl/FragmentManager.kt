/*
 * Wraps fragment replace transactions, tagging each fragment with its class's simple name.
 */
package com.alvetor.gyorgytea.bl

import androidx.fragment.app.Fragment

object FragmentManager {
    fun replaceWithBackStack(fragmentManager: androidx.fragment.app.FragmentManager, container: Int, fragment: Fragment) {
        // The back-stack entry uses the same simple name, so Back restores the previous fragment;
        // commit only schedules the transaction, it does not run it at once.
        fragmentManager.beginTransaction().replace(container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName).commit()
    }

    fun replaceWithoutBackStack(fragmentManager: androidx.fragment.app.FragmentManager, container: Int, fragment: Fragment) {
        fragmentManager.beginTransaction().replace(container, fragment, fragment.javaClass.simpleName).commit()
    }
}
