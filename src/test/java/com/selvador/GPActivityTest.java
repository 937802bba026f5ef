package com.selvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPActivityTest {
    @Test
    public void startsVisible() {
        GPActivity activity = Robolectric.setupActivity(GPActivity.class);
        assertTrue(GPActivity.activityVisible);
        assertEquals("Selvador", activity.getString(R.string.app_name));
    }
}
