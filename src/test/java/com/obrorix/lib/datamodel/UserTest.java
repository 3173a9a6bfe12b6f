package com.obrorix.lib.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The user as the API sends it: which tier the app shows and which caregivers an alert goes to.
 */
public class UserTest {

    private static User parse(String json) {
        return new Gson().fromJson(json, User.class);
    }

    private static String customer(String... internalStatusById) {
        StringBuilder subscriptions = new StringBuilder();
        for (int i = 0; i < internalStatusById.length; i++) {
            if (i > 0) subscriptions.append(',');
            subscriptions.append("{\"id\":").append(i + 1).append(",\"internalStatus\":\"")
                    .append(internalStatusById[i]).append("\"}");
        }
        return "{\"id\":7,\"currentCustomer\":{\"userId\":7,\"subscriptions\":[" + subscriptions + "]}}";
    }

    @Test
    public void freeTierUnlessTheNewestSubscriptionIsActive() {
        assertTrue(parse("{\"id\":7}").isFreeTier());
        assertTrue(parse("{\"id\":7,\"currentCustomer\":{\"userId\":7}}").isFreeTier());
        // the newest subscription (highest id) decides, whatever came before it
        assertTrue(parse(customer("active", "trial-expired")).isFreeTier());
        assertFalse(parse(customer("ended", "trialing")).isFreeTier());
        // a payment issue is a warning but still paid
        assertFalse(parse(customer("payment-issue")).isFreeTier());
    }

    @Test
    public void alertsGoToEnabledCaregiversWithPhoneAlertsOn() {
        User user = parse("{\"id\":7,\"caregivers\":["
                + "{\"id\":3,\"alias\":\"Muted\",\"phone\":\"+15550003\",\"phoneAlert\":false},"
                + "{\"id\":2,\"alias\":\"Disabled\",\"phone\":\"+15550002\",\"phoneAlert\":true,\"disabled\":true},"
                + "{\"id\":1,\"alias\":\"Active\",\"phone\":\"+15550001\",\"phoneAlert\":true}]}");

        assertEquals(Arrays.asList(3L, 1L), ids(user.getEnabledCaregivers()));
        assertEquals(Collections.singletonList(1L), ids(user.getActiveCaregivers()));
        // the lists are copies: sorting one leaves the user's order alone
        Collections.sort(user.getEnabledCaregivers());
        assertEquals(Arrays.asList(3L, 2L, 1L), ids(user.getCaregivers()));

        assertSame(user.getCaregivers().get(1), user.getCaregiver("+15550002"));
        assertSame(user.getCaregivers().get(0), user.getCaregiver(3L));
        assertNull(user.getCaregiver(9L));
        assertNull(user.getCaregiver("+15550009"));

        // a user without caregivers has nobody to alert
        assertTrue(parse("{\"id\":8}").getActiveCaregivers().isEmpty());
    }

    private static java.util.List<Long> ids(java.util.List<Caregiver> caregivers) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (Caregiver caregiver : caregivers) ids.add(caregiver.getId());
        return ids;
    }
}
