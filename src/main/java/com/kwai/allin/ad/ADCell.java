package com.kwai.allin.ad;

/**
 * One ad unit handed to {@link com.kwai.allin.ad.base.IAD#loadAd}.
 */
public class ADCell {
}
