/*
 * Plain holder for one sticker pack: a name, an icon name and its StickerItemModel entries, all
 * filled through setters.
 */
package com.dordario.picture.stickerview;

import java.util.ArrayList;

/** A folder under assets/sticker/: its name, its icon and its stickers. */
public class StickerPack {
    private String packName;
    private String iconName;
    /**
     * Starts as an empty list, so the getter never returns null unless the setter is handed null.
     * The getter returns the live list, so a caller that adds to it changes the pack.
     */
    private ArrayList<StickerItemModel> stickerItemModelArrayList = new ArrayList<>();

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public ArrayList<StickerItemModel> getStickerItemModelArrayList() {
        return stickerItemModelArrayList;
    }

    public void setStickerItemModelArrayList(ArrayList<StickerItemModel> stickerItemModelArrayList) {
        this.stickerItemModelArrayList = stickerItemModelArrayList;
    }
}
