package com.melviria.hunter;

import static org.junit.Assert.assertEquals;

import com.melviria.hunter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in up, the launcher activity launched, the splash run out, and
 * MainActivity showing; a picture of each of its five tabs is saved under target/screens/.
 * Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private static final int[] TABS = {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five};

    @Test
    public void startsOnMainActivityWithItsFiveTabs() {
        MainActivity main = Host.start();
        for (int i = 0; i < TABS.length; i++) {
            Host.click(main.findViewById(TABS[i]));
            Host.idleFor(1500);
            Host.picture(main, "tab" + i);
            assertEquals(i, ((android.support.v4.view.ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        }
    }
}
