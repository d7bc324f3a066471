/*
 * Empty interface that the @Keep annotation preserves through code shrinking.
 */
package com.galrito.smartplayer.player.adsprosimple;

import androidx.annotation.Keep;

@Keep
public interface AdManager {}
