package com.kwai.allin.ad;

/**
 * Listener of a (non-rewarded) video ad.
 */
public interface OnADVideoListener extends OnADListener {
}
