package com.dralatec.pub;

/**
 * Type of Sound's unused soundthread field; sounds play through SoundPlayer.
 */
public class SoundThread {
}
