/*
 * A Dagger module bound to one FragmentActivity: it provides that instance as a plain Activity,
 * and provides the activity's support fragment manager, read anew on each provision.
 */
package com.ixlevio.activity.module

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.Module
import dagger.Provides

/**
 * Supplies what belongs to one activity: the activity itself and its fragment manager.
 */
@Module
class ActivityModule(private val activity: FragmentActivity) {

    @Provides
    fun provideActivity(): Activity = activity

    @Provides
    fun provideFragmentManager(): FragmentManager = activity.supportFragmentManager
}
