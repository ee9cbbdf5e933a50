/*
 * A chat type whose name Chat.openChat sends as a query parameter.
 */
package com.selrovel.blappsta.models.enums;

public enum InqueryChatType {
  UNKNOWN
}
