/*
 * An immutable pair: a drawable id that the sticker strip displays, and a count that travels with
 * it.
 */
package com.dorvivel.vector.first.model;

/**
 * One entry of the sticker strip: the icon it shows and the value handed on with it, the number
 * of stickers in its category.
 */
public class StickerResource {
    public final int imageRes;
    public final int stickerCount;

    public StickerResource(int imageRes, int stickerCount) {
        this.imageRes = imageRes;
        this.stickerCount = stickerCount;
    }
}
