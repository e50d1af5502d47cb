/*
 * A bus event holding one string, the content of a gift broadcast.
 */
package com.yy.mobile.ui.scenepacket

data class UnionScenePacketGiftToPackage(val content: String)
