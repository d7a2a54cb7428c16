/*
 * Pairs a boolean ipv6 flag with an ip string, both public.
 */
package com.talrera.bean;

public class IPV6Info {
    public boolean ipv6;
    public String ip;
}
