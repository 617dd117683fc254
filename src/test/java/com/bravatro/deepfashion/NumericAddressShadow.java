package com.bravatro.deepfashion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;

/**
 * Stand-in for Android's numeric-address check (libcore InetAddressUtils) as a phone does it: only
 * an IP literal is numeric. Robolectric's own shadow resolves any name, so the OSS SDK would take
 * the stand-in's host name ("localhost") for an IP and send no Host header.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*") ? InetAddress.getByName(address) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
