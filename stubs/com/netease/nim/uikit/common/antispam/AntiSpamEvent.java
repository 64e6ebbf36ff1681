// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.antispam): posted on EventBus when a
// message was refused for its words.
package com.netease.nim.uikit.common.antispam;

public class AntiSpamEvent {
}
