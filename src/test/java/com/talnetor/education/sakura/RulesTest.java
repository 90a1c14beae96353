/*
 * Unit checks, needing neither Android nor a server, on StringUtils' text, phone and password
 * rules and on how DateUtils turns a stored timestamp into list text.
 */
package com.talnetor.education.sakura;

import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.StringUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the sign-in, register and list screens rest on.
 */
public class RulesTest {

    @Test
    public void isNullMeansHasTextAndPhoneAndPasswordRules() {
        // isNull is true when the text is non-empty and false for an empty string or null.
        assertTrue(StringUtils.isNull("a"));
        assertFalse(StringUtils.isNull(""));
        assertFalse(StringUtils.isNull(null));
        // An 11-digit number starting with 1 passes; a 10-digit number starting with 2 and one
        // ending in a letter fail.
        assertTrue(StringUtils.isMobile("13812345678"));
        assertFalse(StringUtils.isMobile("2381234567"));
        assertFalse(StringUtils.isMobile("1381234567x"));
        // Lengths 6 and 18 pass while 5 and 19 fail, so passwords run from 6 to 18 characters.
        assertTrue(StringUtils.isPwd("123456"));
        assertTrue(StringUtils.isPwd("123456789012345678"));
        assertFalse(StringUtils.isPwd("12345"));
        assertFalse(StringUtils.isPwd("1234567890123456789"));
    }

    @Test
    public void listTimesReadAsAgoUpToAWeekThenAsADate() {
        // The input format uses slashes and unpadded month and day, the same shape as 2019/3/1
        // 10:00:00 below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
        long now = System.currentTimeMillis();
        // Each time lies a few seconds past a whole number of units before now, so the counts read
        // 5 minutes, 3 hours and 2 days rather than sitting on a boundary.
        assertEquals("刚刚", DateUtils.getShowTimes(format.format(new Date(now - 20 * 1000))));
        assertEquals("5分钟前", DateUtils.getShowTimes(format.format(new Date(now - 5 * 60 * 1000 - 5000))));
        assertEquals("3小时前", DateUtils.getShowTimes(format.format(new Date(now - 3 * 3600 * 1000 - 5000))));
        assertEquals("2天前", DateUtils.getShowTimes(format.format(new Date(now - 2 * 86400 * 1000L - 5000))));
        // An old time comes back as year-month-day with dashes and no zero padding.
        assertEquals("2019-3-1", DateUtils.getShowTimes("2019/3/1 10:00:00"));
    }
}
