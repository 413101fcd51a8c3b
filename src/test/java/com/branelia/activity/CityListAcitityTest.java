/*
 * Each test starts from a fresh session with user 1 signed in and opens the class form. The first
 * test goes through the indexed city list, a search, the district list and then a school search,
 * and each choice fills a field of the form. The second test starts the school list directly and
 * checks the exact rows shown. The third test replaces the geocoder with PudongGeocoder, grants
 * location permissions and feeds the location manager a fix, so the location row offers that area
 * as the district.
 */
package com.branelia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pick a city (indexed, searchable, or the device's location), then a district, then a school. */
@RunWith(RobolectricTestRunner.class)
public class CityListAcitityTest extends WithStandInServer {

    @Before
    public void setUp() {
        // A fresh session is set up before the sign-in, so the signed-in user is the only state
        // that carries into the test.
        AppRunner.freshSession();
        AccountSteps.signIn(server, 1);
    }

    @Test
    public void pickCityDistrictAndSchoolForNewClass() {
        AppRunner runner = new AppRunner(false).launch(TeacherManagerClassActivity.class).click("add_class_district_value");
        Activity cities = runner.current();
        assertEquals(CityListAcitity.class, cities.getClass());
        assertEquals(22, AccountSteps.rowCount(runner));
        // Index letters sit among the texts; the fourth text is the header "B".
        assertEquals("B", runner.texts().get(3));

        // Steps are comma-separated: "type:view=text" enters text and "click:view" taps.
        runner.run("type:search_input=广,click:search_commit");
        assertEquals(1, AccountSteps.rowCount(runner));
        runner.pressRow("listview", 0, null);
        Activity districts = runner.current();
        assertEquals(DistrictListAcitity.class, districts.getClass());
        // Row 3 of the districts is picked, and the form then shows city and district joined.
        runner.pressRow("listview", 3, null);
        assertEquals("广州市天河区", ((TextView) runner.view("add_class_district_value")).getText().toString());

        runner.click("add_class_school_value");
        // The school list comes from the server, so the test waits until its 2 rows arrive,
        // because one idle may not be long enough.
        AccountSteps.waitFor(runner, () -> AccountSteps.rowCount(runner) == 2);
        runner.run("type:search_input=育才,click:search_commit");
        assertEquals(1, AccountSteps.rowCount(runner));
        // The only match is the last text on the screen.
        assertEquals("天河育才小学", runner.texts().get(runner.texts().size() - 1));
        runner.pressRow("listview", 0, null);
        assertEquals("天河育才小学", ((TextView) runner.view("add_class_school_value")).getText().toString());
    }

    @Test
    public void defaultSchoolIsListedOnce() {
        AppRunner runner = new AppRunner(false).launch(TeacherManagerClassActivity.class);
        // Starts the school list with the same kind of arguments the form passes: a code and then
        // the province, city and district names.
        SchoolListAcitity.start(runner.current(), 10010, "北京市", "北京市", "海淀区");
        runner.idle(0);
        AccountSteps.waitFor(runner, () -> AccountSteps.rowCount(runner) > 1);
        // The whole list is compared, not just checked for content, because only that shows 示范中学
        // is listed once.
        assertEquals(Arrays.asList("Back", "Choose a school", "Search", "示范中学", "海淀实验小学", "中关村第二小学"), runner.texts());
    }

    /** The device's geocoder, answering one address for any fix. */
    @Implements(Geocoder.class)
    public static class PudongGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("浦东新区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PudongGeocoder.class)
    public void locationRowPicksTheDevicesArea() {
        // Both permissions are granted before the city list starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRunner runner = new AppRunner(false).launch(TeacherManagerClassActivity.class).click("add_class_district_value");
        Activity cities = runner.current();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.54);
        LocationManager manager = (LocationManager) cities.getSystemService(Context.LOCATION_SERVICE);
        // The fix goes to listeners on this manager. The geocoder turns it into Shanghai Pudong,
        // which shows as the fifth text on the screen.
        shadowOf(manager).simulateLocation(fix);
        runner.idle(0);
        assertEquals("上海市浦东新区", runner.texts().get(4));

        // Row 0 is the location row, and pressing it fills the district without going through the
        // district list.
        runner.pressRow("listview", 0, null);
        assertEquals("上海市浦东新区", ((TextView) runner.view("add_class_district_value")).getText().toString());
    }
}
