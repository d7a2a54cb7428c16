// Stand-in for HeyTap push's CommandMessage: a command result from the push service.
package com.heytap.mcssdk.mode;

public class CommandMessage {
}
