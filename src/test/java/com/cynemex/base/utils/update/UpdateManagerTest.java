package com.cynemex.base.utils.update;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpdateManagerTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        assertTrue(UpdateManager.isNewer("1.10.0", "1.9.2"));
        assertTrue(UpdateManager.isNewer("1.5.1.1", "1.5.1"));
        assertFalse(UpdateManager.isNewer("1.5.1", "1.5.1"));
        assertFalse(UpdateManager.isNewer("1.5", "1.5.1"));
    }
}
