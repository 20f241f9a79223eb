package com.melviria.hunter.statistics.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The statistics queue as XEvent, EventReq and StatisticsUtil use it: rows saved one by one under
 * a count cap, read back (also in the background), then deleted singly or all at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsStoreTest {

    @Test
    public void queuedAdRowsAreCountedFoundAndDeleted() throws Exception {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        for (String adId : new String[]{"ad-1", "ad-2"}) {
            if (LitePal.count(StatisticsAdv.class) < 100) {
                StatisticsAdv adv = new StatisticsAdv();
                adv.setAdId(adId);
                adv.setAdSite(3);
                adv.setAdAction("1");
                adv.setClientVisitTime(1700000000123L);
                adv.save();
            }
        }
        assertEquals(2, LitePal.count(StatisticsAdv.class));

        List<StatisticsAdv> found = LitePal.where("AdId = ?", "ad-2").find(StatisticsAdv.class);
        assertEquals(1, found.size());
        assertEquals(3, found.get(0).getAdSite());
        assertEquals(1700000000123L, found.get(0).getClientVisitTime());
        assertEquals("0", found.get(0).getResourceCode()); // stored null, reported as "0"
        assertEquals(1, found.get(0).delete());

        final List<?>[] delivered = {null};
        LitePal.findAllAsync(StatisticsAdv.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                delivered[0] = t;
            }
        });
        for (int i = 0; i < 500 && delivered[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(delivered[0]);
        assertEquals("ad-1", ((StatisticsAdv) delivered[0].get(0)).getAdId());
        assertEquals(1, delivered[0].size());

        assertEquals(1, LitePal.deleteAll(StatisticsAdv.class));
        assertEquals(0, LitePal.findAll(StatisticsAdv.class).size());
    }
}
