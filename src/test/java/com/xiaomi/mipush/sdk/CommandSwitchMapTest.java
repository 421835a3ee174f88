/*
 * Checks the switch map array that turns an ActionType ordinal into a case number. In the listed
 * order the types must map to 1 through 7, so SendMessage gives 1 and Notification gives 7.
 */
package com.xiaomi.mipush.sdk;

import static org.junit.Assert.assertEquals;

import lu.torrarix.foza.SleepyFox.ActionType;

import org.junit.Test;

public class CommandSwitchMapTest {

    @Test
    public void eachActionTypeMapsToItsCase() {
        ActionType[] order = {ActionType.SendMessage, ActionType.Registration, ActionType.UnRegistration,
                ActionType.Subscription, ActionType.UnSubscription, ActionType.Command, ActionType.Notification};

        for (int i = 0; i < order.length; i++) {
            assertEquals(i + 1, CommandSwitchMap.$SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[order[i].ordinal()]);
        }
    }
}
