package com.bravatro.deepfashion.omnibus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's part for the OSS uploads: Robolectric's own InetAddressUtils shadow takes any host name it can resolve
 * for a numeric address, where a phone takes IP literals only. The OSS SDK asks it whether its endpoint is an IP,
 * and for an IP it sends a Host header the app never set.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
