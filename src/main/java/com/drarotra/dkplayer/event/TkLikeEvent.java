package com.drarotra.dkplayer.event;

/**
 * 全屏浏览时双击当前内容（视频或图片），未点赞则点赞。
 */
public class TkLikeEvent {
}
