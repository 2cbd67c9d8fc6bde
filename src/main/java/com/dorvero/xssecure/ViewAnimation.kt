/*
 * Extension functions that show, hide and animate views. The circular reveals run inside post, so
 * width and height are read after layout, and they report completion through a callback. The other
 * helpers load an XML animation resource through the application context and start it on the view.
 * Among those loaders, only upViewAnimation also sets visibility, so callers of the rest must
 * manage visibility themselves.
 */
package com.dorvero.xssecure

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AnimationUtils

/**
 * Resets alpha to 0 and makes the view visible, then fades it to full opacity over time
 * milliseconds. Passing null to setListener clears any listener left on this view's animator by an
 * earlier animate() call.
 */
fun View.crossFade(time: Long = 500) {
    alpha = 0f;
    visibility = View.VISIBLE;
    animate().alpha(1f).setDuration(time).setListener(null);
}


fun View.revealShow(time: Long = 500, listener:(() -> Unit)) {
    post {
        val cx: Int = width / 2;
        val cy: Int = height / 2;
        // The radius reaches from the centre to a corner so the circle covers the whole view. For
        // example, a 200x100 view gives cx=100 and cy=50, so the radius is about 111.8.
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat();
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius);
        // The view is made visible before the animation starts, because the reveal only clips what
        // is drawn and an invisible view would show nothing.
        visibility = View.VISIBLE;
        anim.duration = time;
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The caller's callback runs when the reveal reaches its end.
                listener();
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        anim.start();
    }
}

/**
 * This reverses revealShow by shrinking the clip from the corner radius to zero. No duration is
 * set here, so the animator's default duration applies.
 */
fun View.revealHide(listener: (() -> Unit)) {
    post {
        // get the center for the clipping circle
        val cx: Int = width / 2;
        val cy: Int = height / 2;

        // get the final radius for the clipping circle
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat();

        // create the animator for this view (the end radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, finalRadius, 0f);
        // make the view invisible when the animation is done
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation);
                // INVISIBLE keeps the view's layout space, unlike hide(). It is set before the
                // callback runs, so the callback already sees the view hidden.
                visibility = View.INVISIBLE;
                listener();
            }
        });

        // start the animation
        anim.start();
    }
}

/**
 * This is the only resource-based helper that sets VISIBLE first, so it can bring a hidden view
 * into sight.
 */
fun View.upViewAnimation(context: Context) {
    visibility = View.VISIBLE;
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.upanim_100);
    startAnimation(anim);
}

fun View.downViewHide(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.d);
    startAnimation(anim);
}

fun View.upViewHide(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.u);
    startAnimation(anim);
}

fun View.upView(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.slideup);
    startAnimation(anim);
}


fun View.downViewHide1(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.d1);
    startAnimation(anim);
}

fun View.downViewZero(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.downzero);
    startAnimation(anim);
}

fun View.blink(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.blink);
    startAnimation(anim);
}

fun View.fadeOut(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.fab_close);
    startAnimation(anim);
}

fun View.fadeIn(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.fab_open);
    startAnimation(anim);
}

fun View.upViewHide1(context: Context) {
    val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.u1);
    startAnimation(anim);
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE removes the view from layout entirely, whereas revealHide leaves it INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}
