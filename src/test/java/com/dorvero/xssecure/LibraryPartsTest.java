/*
 * Checks small shared pieces that sit outside any full flow: the voice-command hint adapter, the
 * view animation helpers and the texts that turn day counts into units. Views live inside a
 * Robolectric MainActivity or a RecyclerView. Timed animations and their end actions are advanced
 * by idling the main looper, because they only progress when its clock moves.
 */
package com.dorvero.xssecure;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import PojoResponse.VoiceCommandModel;
import Utils.AllExtnsKt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import fragments.assetinfo.validtill.AdapterPackages;
import fragments.assetinfo.validtill.PackagesActivity;
import java.time.Duration;
import java.util.List;
import java.util.function.BiConsumer;
import kotlin.Unit;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LibraryPartsTest extends AppTest {
    @Test
    public void voiceHintsShowTheExampleOnTheFirstRowOnly() {
        // Only the first row's hint2 carries the example, upper-cased from its sample text so
        // "mH12" shows as "MH12". The second row's hint2 stays empty.
        RecyclerView rv = rows(new VoiceCommandAdapter(List.of(
                new VoiceCommandModel(List.of("track"), "mH12 AB 1234"),
                new VoiceCommandModel(List.of("stop"), "stop tracking"))));
        assertEquals("Track is 'vehicle number'", ((TextView) rv.getChildAt(0).findViewById(R.id.hint1)).getText().toString());
        assertEquals("Example:  MH12 AB 1234\n", ((TextView) rv.getChildAt(0).findViewById(R.id.hint2)).getText().toString());
        assertEquals("Stop tracking", ((TextView) rv.getChildAt(1).findViewById(R.id.hint1)).getText().toString());
        assertEquals("", ((TextView) rv.getChildAt(1).findViewById(R.id.hint2)).getText().toString());
    }

    @Test
    public void animationsRunAndEndAsTheySay() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = new View(a);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(v, 100, 100);
        // Each helper must leave an animation with a positive duration on the view. Clearing the
        // animation before each call stops a previous one from answering the check.
        List<BiConsumer<View, MainActivity>> loaded = List.of(ViewAnimationKt::upViewAnimation, ViewAnimationKt::downViewHide,
                ViewAnimationKt::upViewHide, ViewAnimationKt::upView, ViewAnimationKt::downViewHide1, ViewAnimationKt::downViewZero,
                ViewAnimationKt::blink, ViewAnimationKt::fadeOut, ViewAnimationKt::fadeIn, ViewAnimationKt::upViewHide1);
        for (BiConsumer<View, MainActivity> animation : loaded) {
            v.clearAnimation();
            animation.accept(v, a);
            assertTrue(v.getAnimation().getDuration() > 0);
        }

        ViewAnimationKt.hide(v);
        assertEquals(View.GONE, v.getVisibility());
        ViewAnimationKt.show(v);
        assertEquals(View.VISIBLE, v.getVisibility());

        v.setVisibility(View.INVISIBLE);
        // crossFade is expected to make the view visible at alpha 0 at once and to reach alpha 1
        // only after the looper has run past the 300 ms.
        ViewAnimationKt.crossFade(v, 300);
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(0f, v.getAlpha(), 0f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, v.getAlpha(), 0f);

        // A one-element array lets the lambdas count. The reveal-hide and reveal-show end
        // callbacks must each run once, giving 2.
        int[] ended = {0};
        ViewAnimationKt.revealHide(v, () -> { ended[0]++; return Unit.INSTANCE; });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, v.getVisibility());
        ViewAnimationKt.revealShow(v, 300, () -> { ended[0]++; return Unit.INSTANCE; });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(2, ended[0]);
    }

    @Test
    public void unitsAndValidityFollowTheirRules() {
        // Zero gives an empty string, one keeps the unit singular, and any larger count adds an s.
        assertEquals("", AllExtnsKt.withUnits(0, "Day"));
        assertEquals("1 Day", AllExtnsKt.withUnits(1, "Day"));
        assertEquals("2 Days", AllExtnsKt.withUnits(2, "Day"));
        PackagesActivity packages = new PackagesActivity();
        // find keeps a trailing space after "2 Years" for 730 days and two spaces in "3 Months  5
        // Days" for 95 (3 months of 30 plus 5). For 400 it shows no days. took gives coarser text
        // such as "3 months" for 90.
        assertEquals("2 Years ", packages.find(730));
        assertEquals("1 Year 1 Month", packages.find(400));
        assertEquals("3 Months  5 Days", packages.find(95));
        assertEquals("20 Days", packages.find(20));
        AdapterPackages adapter = new AdapterPackages(List.of());
        assertEquals("2 Years", adapter.took(730));
        assertEquals("3 months", adapter.took(90));
    }
}
