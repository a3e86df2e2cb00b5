/*
 * Shows the splash layout, starts the same rotation animation on its two ellipse views, then in
 * the same onCreate call launches MainActivity and finishes itself.
 */
package com.alvetor.gyorgytea.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    @BindView(R.id.splash_ellipse1)
    lateinit var ellipseTopRight: View

    @BindView(R.id.splash_ellipse2)
    lateinit var ellipseBottomLeft: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Binding must follow setContentView, since it looks the ellipse ids up in the inflated
        // layout; before it the lateinit fields would throw on access.
        ButterKnife.bind(this)
        ellipseTopRight.startAnimation(
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.anim_rotate_splash_arc
                )
        )
        ellipseBottomLeft.startAnimation(
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.anim_rotate_splash_arc
                )
        )
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }
}
