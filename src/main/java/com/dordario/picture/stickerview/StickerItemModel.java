package com.dordario.picture.stickerview;

import java.io.Serializable;

/** One sticker: its asset path under assets/sticker/ and whether the user has picked it. */
public class StickerItemModel implements Serializable {
    /**
     * Serializable lets a list of picks travel back in an Intent extra, so every field must stay
     * serializable.
     */
    private String stickerName;
    private boolean selected;

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
