/*
 * Maps a category ID and a sex marker to Android drawable resource IDs, keeping for each category
 * a full-size list and a thumbnail list that line up index for index. getThumbnailImageList picks
 * the thumbnail array and records the category in the static Current_Image_Type.
 * getImageResId(int) later reads that value to pick the matching full-size array, so the thumbnail
 * call must come first for the two to agree. sexType chooses woman or man variants for hair,
 * costumes and full-size backgrounds, while accessories and frames share one list. Because
 * Current_Image_Type is static, every instance shares it.
 */
package com.dranevo.tagfree;

/**
 * This Class provides the Image List for each hair category.
 */

public class ImageList {
    /**
     * The eight category IDs 0 through 7 are only ever compared with == in the if-else chains
     * below. An int outside this range matches no branch, so getThumbnailImageList returns null
     * and getImageResId ends up indexing a null array.
     */
    public static final int IMAGE_HAIR_SHORT = 0;   //short hair category ID
    public static final int IMAGE_HAIR_MEDIUM = 1;  //medium hair category ID
    public static final int IMAGE_HAIR_LONG = 2;    //long hair category ID
    public static final int IMAGE_HAIR_WEDDING = 3; //wedding hair category ID
    public static final int IMAGE_STYLE_COSTUMES = 4;//costume category ID
    public static final int IMAGE_STYLE_ACCESSORIES = 5;//accessory category ID
    public static final int IMAGE_STYLE_BACKGROUND = 6;//background category ID
    public static final int IMAGE_STYLE_FRAME = 7;//frame category ID
    /**
     * MAN and WOMAN are the drawable resource IDs guide_man and guide_woman, used here as sex
     * markers. Only WOMAN is tested in the lookups, so any sexType other than WOMAN, including
     * MAN, selects the man lists.
     */
    public static final int MAN = R.drawable.guide_man; //man ID
    public static final int WOMAN = R.drawable.guide_woman; //woman ID
    /**
     * Static and public, so every instance and any caller share this one value. It starts at 0,
     * the short hair category, is overwritten by each getThumbnailImageList call and is read by
     * getImageResId(int).
     */
    public static int Current_Image_Type = 0;//current image type
    /**
     * The WOMAN initializer never survives construction, because the only constructor assigns
     * sexType from its argument.
     */
    private int sexType = WOMAN;    //sex type
    // list of image resource IDs for female short hair
    private int[] hair_w_s_List = {
            R.drawable.empty,
            R.drawable.hair_w_s_0102,
            R.drawable.hair_w_s_0202,
            R.drawable.hair_w_s_0302,
            R.drawable.hair_w_s_0402,
            R.drawable.hair_w_s_0502,
            R.drawable.hair_w_s_0602,
            R.drawable.hair_w_s_0702,
            R.drawable.hair_w_s_0802,
            R.drawable.hair_w_s_0902,
            R.drawable.hair_w_s_1002,
            R.drawable.hair_w_s_1102,
            R.drawable.hair_w_s_1202};
    // list of image resource IDs for female short hair THUMBNAILS
    private int[] hair_w_s_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_w_s_0102_m,
            R.drawable.hair_w_s_0202_m,
            R.drawable.hair_w_s_0302_m,
            R.drawable.hair_w_s_0402_m,
            R.drawable.hair_w_s_0502_m,
            R.drawable.hair_w_s_0602_m,
            R.drawable.hair_w_s_0702_m,
            R.drawable.hair_w_s_0802_m,
            R.drawable.hair_w_s_0902_m,
            R.drawable.hair_w_s_1002_m,
            R.drawable.hair_w_s_1102_m,
            R.drawable.hair_w_s_1202_m};
    // list of image resource IDs for female medium hair
    private int[] hair_w_m_List = {	// list
            R.drawable.empty,
            R.drawable.hair_w_m_0102,
            R.drawable.hair_w_m_0202,
            R.drawable.hair_w_m_0302,
            R.drawable.hair_w_m_0402,
            R.drawable.hair_w_m_0502,
            R.drawable.hair_w_m_0602,
            R.drawable.hair_w_m_0702,
            R.drawable.hair_w_m_0802,
            R.drawable.hair_w_m_0902,
            R.drawable.hair_w_m_1002,
            R.drawable.hair_w_m_1102,
            R.drawable.hair_w_m_1202};
    // list of image resource IDs for female medium hair THUMBNAILS
    private int[] hair_w_m_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_w_m_0102_m,
            R.drawable.hair_w_m_0202_m,
            R.drawable.hair_w_m_0302_m,
            R.drawable.hair_w_m_0402_m,
            R.drawable.hair_w_m_0502_m,
            R.drawable.hair_w_m_0602_m,
            R.drawable.hair_w_m_0702_m,
            R.drawable.hair_w_m_0802_m,
            R.drawable.hair_w_m_0902_m,
            R.drawable.hair_w_m_1002_m,
            R.drawable.hair_w_m_1102_m,
            R.drawable.hair_w_m_1202_m};
    // list of image resource IDs for female long hair
    private int[] hair_w_l_List = {	// list
            R.drawable.empty,
            R.drawable.hair_w_l_0102,
            R.drawable.hair_w_l_0202,
            R.drawable.hair_w_l_0302,
            R.drawable.hair_w_l_0402,
            R.drawable.hair_w_l_0502,
            R.drawable.hair_w_l_0602,
            R.drawable.hair_w_l_0702,
            R.drawable.hair_w_l_0802,
            R.drawable.hair_w_l_0902,
            R.drawable.hair_w_l_1002,
            R.drawable.hair_w_l_1102,
            R.drawable.hair_w_l_1202};
    // list of image resource IDs for female long hair THUMBNAILS
    private int[] hair_w_l_thumb_List = {	// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_w_l_0102_m,
            R.drawable.hair_w_l_0202_m,
            R.drawable.hair_w_l_0302_m,
            R.drawable.hair_w_l_0402_m,
            R.drawable.hair_w_l_0502_m,
            R.drawable.hair_w_l_0602_m,
            R.drawable.hair_w_l_0702_m,
            R.drawable.hair_w_l_0802_m,
            R.drawable.hair_w_l_0902_m,
            R.drawable.hair_w_l_1002_m,
            R.drawable.hair_w_l_1102_m,
            R.drawable.hair_w_l_1202_m};
    // list of image resource IDs for female wedding hair
    private int[] hair_w_w_List = {	// list
            R.drawable.empty,
            R.drawable.hair_w_w_01,
            R.drawable.hair_w_w_02,
            R.drawable.hair_w_w_03,
            R.drawable.hair_w_w_04,
            R.drawable.hair_w_w_05,
            R.drawable.hair_w_w_06,
            R.drawable.hair_w_w_07,
            R.drawable.hair_w_w_08,
            R.drawable.hair_w_w_09,
            R.drawable.hair_w_w_10,
            R.drawable.hair_w_w_11,
            R.drawable.hair_w_w_12};
    // list of image resource IDs for female wedding hair THUMBNAILS
    private int[] hair_w_w_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_w_w_01_m,
            R.drawable.hair_w_w_02_m,
            R.drawable.hair_w_w_03_m,
            R.drawable.hair_w_w_04_m,
            R.drawable.hair_w_w_05_m,
            R.drawable.hair_w_w_06_m,
            R.drawable.hair_w_w_07_m,
            R.drawable.hair_w_w_08_m,
            R.drawable.hair_w_w_09_m,
            R.drawable.hair_w_w_10_m,
            R.drawable.hair_w_w_11_m,
            R.drawable.hair_w_w_12_m};
    // list of image resource IDs for female costumes
    private int[] costumes_w_List = {	// list
            R.drawable.empty,
            R.drawable.costumes_w_01,
            R.drawable.costumes_w_02,
            R.drawable.costumes_w_03,
            R.drawable.costumes_w_04,
            R.drawable.costumes_w_05,
            R.drawable.costumes_w_06,
            R.drawable.costumes_w_07,
            R.drawable.costumes_w_08,
            R.drawable.costumes_w_09,
            R.drawable.costumes_w_10,
            R.drawable.costumes_w_11,
            R.drawable.costumes_w_13,
            R.drawable.costumes_w_14,
            R.drawable.costumes_w_15,
            R.drawable.costumes_w_16};
    // list of image resource IDs for female costumes THUMBNAILS
    private int[] costumes_w_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.costumes_w_01_m,
            R.drawable.costumes_w_02_m,
            R.drawable.costumes_w_03_m,
            R.drawable.costumes_w_04_m,
            R.drawable.costumes_w_05_m,
            R.drawable.costumes_w_06_m,
            R.drawable.costumes_w_07_m,
            R.drawable.costumes_w_08_m,
            R.drawable.costumes_w_09_m,
            R.drawable.costumes_w_10_m,
            R.drawable.costumes_w_11_m,
            R.drawable.costumes_w_13_m,
            R.drawable.costumes_w_14_m,
            R.drawable.costumes_w_15_m,
            R.drawable.costumes_w_16_m};
    // list of image resource IDs for male short hair
    private int[] hair_m_s_List = {	// list
            R.drawable.empty,
            R.drawable.hair_m_s_0102,
            R.drawable.hair_m_s_0202,
            R.drawable.hair_m_s_0302,
            R.drawable.hair_m_s_0402,
            R.drawable.hair_m_s_0502,
            R.drawable.hair_m_s_0602,
            R.drawable.hair_m_s_0702,
            R.drawable.hair_m_s_0802,
            R.drawable.hair_m_s_0902,
            R.drawable.hair_m_s_1002,
            R.drawable.hair_m_s_1102,
            R.drawable.hair_m_s_1202};
    // list of image resource IDs for male short hair THUMBNAILS
    private int[] hair_m_s_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_m_s_0102_m,
            R.drawable.hair_m_s_0202_m,
            R.drawable.hair_m_s_0302_m,
            R.drawable.hair_m_s_0402_m,
            R.drawable.hair_m_s_0502_m,
            R.drawable.hair_m_s_0602_m,
            R.drawable.hair_m_s_0702_m,
            R.drawable.hair_m_s_0802_m,
            R.drawable.hair_m_s_0902_m,
            R.drawable.hair_m_s_1002_m,
            R.drawable.hair_m_s_1102_m,
            R.drawable.hair_m_s_1202_m};
    // list of image resource IDs for male medium hair
    private int[] hair_m_m_List = {	// list
            R.drawable.empty,
            R.drawable.hair_m_m_0102,
            R.drawable.hair_m_m_0202,
            R.drawable.hair_m_m_0302,
            R.drawable.hair_m_m_0402,
            R.drawable.hair_m_m_0502,
            R.drawable.hair_m_m_0602,
            R.drawable.hair_m_m_0702,
            R.drawable.hair_m_m_0802,
            R.drawable.hair_m_m_0902,
            R.drawable.hair_m_m_1002,
            R.drawable.hair_m_m_1102,
            R.drawable.hair_m_m_1202};
    // list of image resource IDs for male medium hair THUMBNAILS
    private int[] hair_m_m_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_m_m_0102_m,
            R.drawable.hair_m_m_0202_m,
            R.drawable.hair_m_m_0302_m,
            R.drawable.hair_m_m_0402_m,
            R.drawable.hair_m_m_0502_m,
            R.drawable.hair_m_m_0602_m,
            R.drawable.hair_m_m_0702_m,
            R.drawable.hair_m_m_0802_m,
            R.drawable.hair_m_m_0902_m,
            R.drawable.hair_m_m_1002_m,
            R.drawable.hair_m_m_1102_m,
            R.drawable.hair_m_m_1202_m};
    // list of image resource IDs for male long hair
    private int[] hair_m_l_List = {	// list
            R.drawable.empty,
            R.drawable.hair_m_l_0102,
            R.drawable.hair_m_l_0202,
            R.drawable.hair_m_l_0302,
            R.drawable.hair_m_l_0402,
            R.drawable.hair_m_l_0502,
            R.drawable.hair_m_l_0602,
            R.drawable.hair_m_l_0702,
            R.drawable.hair_m_l_0802,
            R.drawable.hair_m_l_0902,
            R.drawable.hair_m_l_1002,
            R.drawable.hair_m_l_1102,
            R.drawable.hair_m_l_1202};
    // list of image resource IDs for male long hair THUMBNAILS
    private int[] hair_m_l_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_m_l_0102_m,
            R.drawable.hair_m_l_0202_m,
            R.drawable.hair_m_l_0302_m,
            R.drawable.hair_m_l_0402_m,
            R.drawable.hair_m_l_0502_m,
            R.drawable.hair_m_l_0602_m,
            R.drawable.hair_m_l_0702_m,
            R.drawable.hair_m_l_0802_m,
            R.drawable.hair_m_l_0902_m,
            R.drawable.hair_m_l_1002_m,
            R.drawable.hair_m_l_1102_m,
            R.drawable.hair_m_l_1202_m};
    // list of image resource IDs for male wedding hair
    private int[] hair_m_w_List = {	// list
            R.drawable.empty,
            R.drawable.hair_m_w_01,
            R.drawable.hair_m_w_02,
            R.drawable.hair_m_w_03,
            R.drawable.hair_m_w_04,
            R.drawable.hair_m_w_05,
            R.drawable.hair_m_w_06,
            R.drawable.hair_m_w_07,
            R.drawable.hair_m_w_08,
            R.drawable.hair_m_w_09,
            R.drawable.hair_m_w_10,
            R.drawable.hair_m_w_11,
            R.drawable.hair_m_w_12};
    // list of image resource IDs for male wedding hair THUMBNAILS
    private int[] hair_m_w_thumb_List = {		// thumbnails list
            R.drawable.empty_m,
            R.drawable.hair_m_w_01_m,
            R.drawable.hair_m_w_02_m,
            R.drawable.hair_m_w_03_m,
            R.drawable.hair_m_w_04_m,
            R.drawable.hair_m_w_05_m,
            R.drawable.hair_m_w_06_m,
            R.drawable.hair_m_w_07_m,
            R.drawable.hair_m_w_08_m,
            R.drawable.hair_m_w_09_m,
            R.drawable.hair_m_w_10_m,
            R.drawable.hair_m_w_11_m,
            R.drawable.hair_m_w_12_m};
    // list of image resource IDs for male costumes
    private int[] costumes_m_List = {	// list
            R.drawable.empty,
            R.drawable.costumes_m_01,
            R.drawable.costumes_m_02,
            R.drawable.costumes_m_03,
            R.drawable.costumes_m_04,
            R.drawable.costumes_m_05,
            R.drawable.costumes_m_06,
            R.drawable.costumes_m_07,
            R.drawable.costumes_m_08,
            R.drawable.costumes_m_09,
            R.drawable.costumes_m_10,
            R.drawable.costumes_m_11,
            R.drawable.costumes_m_13,
            R.drawable.costumes_m_14,
            R.drawable.costumes_m_15,
            R.drawable.costumes_m_16};
    // list of image resource IDs for male costumes THUMBNAILS
    private int[] costumes_m_thumb_List = {	// thumbnails list
            R.drawable.empty_m,
            R.drawable.costumes_m_01_m,
            R.drawable.costumes_m_02_m,
            R.drawable.costumes_m_03_m,
            R.drawable.costumes_m_04_m,
            R.drawable.costumes_m_05_m,
            R.drawable.costumes_m_06_m,
            R.drawable.costumes_m_07_m,
            R.drawable.costumes_m_08_m,
            R.drawable.costumes_m_09_m,
            R.drawable.costumes_m_10_m,
            R.drawable.costumes_m_11_m,
            R.drawable.costumes_m_13_m,
            R.drawable.costumes_m_14_m,
            R.drawable.costumes_m_15_m,
            R.drawable.costumes_m_16_m};
    // list of image resource IDs for accessories
    private int[] ac_List = { // list
            R.drawable.empty,
            R.drawable.ac_01,
            R.drawable.ac_02,
            R.drawable.ac_03,
            R.drawable.ac_04,
            R.drawable.ac_05,
            R.drawable.ac_06,
            R.drawable.ac_07,
            R.drawable.ac_08,
            R.drawable.ac_09,
            R.drawable.ac_10,
            R.drawable.ac_11,
            R.drawable.ac_12,
            R.drawable.ac_13,
            R.drawable.ac_14,
            R.drawable.ac_15};
    // list of image resource IDs for accessories THUMBNAILS
    private int[] ac_thumb_List = { //thumbnails list
            R.drawable.empty_m,
            R.drawable.ac_01_m,
            R.drawable.ac_02_m,
            R.drawable.ac_03_m,
            R.drawable.ac_04_m,
            R.drawable.ac_05_m,
            R.drawable.ac_06_m,
            R.drawable.ac_07_m,
            R.drawable.ac_08_m,
            R.drawable.ac_09_m,
            R.drawable.ac_10_m,
            R.drawable.ac_11_m,
            R.drawable.ac_12_m,
            R.drawable.ac_13_m,
            R.drawable.ac_14_m,
            R.drawable.ac_15_m};
    // list of image resource IDs for male background
    private int[] bg_m_List = {	// list
            R.drawable.bg_m_01,
            R.drawable.bg_m_02,
            R.drawable.bg_m_03,
            R.drawable.bg_m_04,
            R.drawable.bg_m_05,
            R.drawable.bg_m_06,
            R.drawable.bg_m_07};
    // list of image resource IDs for female background
    private int[] bg_w_List = {	// list
            R.drawable.bg_w_01,
            R.drawable.bg_w_02,
            R.drawable.bg_w_03,
            R.drawable.bg_w_04,
            R.drawable.bg_w_05,
            R.drawable.bg_w_06,
            R.drawable.bg_w_07};
    // list of image resource IDs for background THUMBNAILS
    private int[] bg_thumb_List = {	//thumbnails list
            R.drawable.bg_01_m,
            R.drawable.bg_02_m,
            R.drawable.bg_03_m,
            R.drawable.bg_04_m,
            R.drawable.bg_05_m,
            R.drawable.bg_06_m,
            R.drawable.bg_07_m};
    // list of image resource IDs for frames
    private int[] frame_List = { // list
            R.drawable.empty,
            R.drawable.frame_01,
            R.drawable.frame_02,
            R.drawable.frame_03,
            R.drawable.frame_04,
            R.drawable.frame_05,
            R.drawable.frame_06,
            R.drawable.frame_07,
            R.drawable.frame_08};
    // list of image resource IDs for frames THUMBNAILS
    private int[] frame_thumb_List = { //thumbnails list
            R.drawable.empty_m,
            R.drawable.frame_01_m,
            R.drawable.frame_02_m,
            R.drawable.frame_03_m,
            R.drawable.frame_04_m,
            R.drawable.frame_05_m,
            R.drawable.frame_06_m,
            R.drawable.frame_07_m,
            R.drawable.frame_08_m};

    /**
     * Stores the sex marker passed in but chooses no category. Until getThumbnailImageList runs,
     * getImageResId(int) uses whatever Current_Image_Type already holds, which is 0 (short hair)
     * if nothing has set it.
     */
    public ImageList(int type) {
        sexType = type;
        return;
    }

    /**
     * Changes which sex variant later lookups return without touching Current_Image_Type. After a
     * switch, getImageResId(int) reads the same category from the other list; for example, index 3
     * of short hair moves from hair_w_s_0302 to hair_m_s_0302.
     */
    public void setSexType(int type) {
        sexType = type;
        return;
    }

    /**
     * Returns the field array itself, not a copy, so a caller writing into it changes what this
     * instance returns later. Index i of the result pairs with index i of the full-size list that
     * getImageResId returns for the same category and sex.
     */
    public int[] getThumbnailImageList(int type) {
        int[] ThumbnailImgs = null;// thumbnail list
        // Recorded before the category is matched, so the value is stored even when no branch
        // below matches, and the one-argument getImageResId then sees that same value.
        Current_Image_Type = type;  // current image type
        //if the current type matches one of any categories, select numbers from corresponding thumbnail list
        if (type == IMAGE_HAIR_SHORT) {
            // Woman hair thumbnail lists have 13 entries: index 0 is empty_m and indexes 1 to 12
            // follow the numbered styles.
            if (sexType == WOMAN) {
                ThumbnailImgs = hair_w_s_thumb_List;
            } else {
                // Reached for MAN and for any other value that is not WOMAN.
                ThumbnailImgs = hair_m_s_thumb_List;
            }
        } else if (type == IMAGE_HAIR_MEDIUM) {
            if (sexType == WOMAN) {
                ThumbnailImgs = hair_w_m_thumb_List;
            } else {
                ThumbnailImgs = hair_m_m_thumb_List;
            }
        }
        else if (type == IMAGE_HAIR_LONG) {
            if (sexType == WOMAN) {
                ThumbnailImgs = hair_w_l_thumb_List;
            } else {
                ThumbnailImgs = hair_m_l_thumb_List;
            }
        } else if (type == IMAGE_HAIR_WEDDING) {
            // Wedding lists name styles 01 to 12 rather than the four-digit names of the other
            // hair lists, but still hold 13 entries with the empty drawable at index 0.
            if (sexType == WOMAN) {
                ThumbnailImgs = hair_w_w_thumb_List;
            } else {
                ThumbnailImgs = hair_m_w_thumb_List;
            }
        } else if (type == IMAGE_STYLE_COSTUMES) {
            // Costume thumbnails hold 16 entries for both sexes. The numbering skips 12, so index
            // 12 is costumes_w_13_m or costumes_m_13_m, and the full-size lists skip it the same
            // way.
            if (sexType == WOMAN) {
                ThumbnailImgs = costumes_w_thumb_List;
            } else {
                ThumbnailImgs = costumes_m_thumb_List;
            }
        } else if (type == IMAGE_STYLE_ACCESSORIES) {
            // Accessories use one list for both sexes: 16 entries with empty_m at index 0.
            ThumbnailImgs = ac_thumb_List;
        } else if (type == IMAGE_STYLE_BACKGROUND) {
            // Background thumbnails are shared by both sexes and have 7 entries with no empty slot
            // at index 0, unlike the other categories. getImageResId still returns a sex-specific
            // background for the same index.
            ThumbnailImgs = bg_thumb_List;
        } else if (type == IMAGE_STYLE_FRAME) {
            // Frames use one list for both sexes: 9 entries, empty_m and then frames 1 to 8.
            ThumbnailImgs = frame_thumb_List;
        }
        // Null when type matched none of the eight categories.
        return ThumbnailImgs;
    }

    /**
     * Picks the full-size array by the same category and sex rules as getThumbnailImageList,
     * except that backgrounds split by sex here, then returns the entry at i. Unlike the thumbnail
     * call, it does not update Current_Image_Type.
     */
    public int getImageResId(int type, int i) {
        // Stays null if type matches no category, and the final indexing then throws
        // NullPointerException.
        int[] Imgs = null;  // image list
        //if the current type matches one of any categories, select numbers from corresponding image list
        if (type == IMAGE_HAIR_SHORT) {
            // Example: with sexType WOMAN, getImageResId(IMAGE_HAIR_SHORT, 1) returns
            // hair_w_s_0102, the first style after the empty entry at index 0.
            if (sexType == WOMAN) {
                Imgs = hair_w_s_List;
            } else {
                Imgs = hair_m_s_List;
            }
        } else if (type == IMAGE_HAIR_MEDIUM) {
            if (sexType == WOMAN) {
                Imgs = hair_w_m_List;
            } else {
                Imgs = hair_m_m_List;
            }
        } else if (type == IMAGE_HAIR_LONG) {
            if (sexType == WOMAN) {
                Imgs = hair_w_l_List;
            } else {
                Imgs = hair_m_l_List;
            }
        } else if (type == IMAGE_HAIR_WEDDING) {
            // Each full-size hair list mirrors its thumbnail list entry for entry, so index 7 here
            // is hair_w_w_07 and its thumbnail is hair_w_w_07_m.
            if (sexType == WOMAN) {
                Imgs = hair_w_w_List;
            } else {
                Imgs = hair_m_w_List;
            }
        } else if (type == IMAGE_STYLE_COSTUMES) {
            // With sexType WOMAN, index 12 gives costumes_w_13, since the list runs empty, 01 to
            // 11, then 13 to 16.
            if (sexType == WOMAN) {
                Imgs = costumes_w_List;
            } else {
                Imgs = costumes_m_List;
            }
        } else if (type == IMAGE_STYLE_ACCESSORIES) {
            // ac_List has as many entries as ac_thumb_List, so any index valid for the thumbnails
            // is valid here.
            Imgs = ac_List;
        } else if (type == IMAGE_STYLE_BACKGROUND) {
            // Backgrounds are the one category whose full images differ by sex while the
            // thumbnails are shared; with sexType MAN, index 2 gives bg_m_03.
            if (sexType == WOMAN) {
                Imgs = bg_w_List;
            } else {
                Imgs = bg_m_List;
            }
        } else if (type == IMAGE_STYLE_FRAME) {
            // Index 0 is the empty drawable and indexes 1 to 8 are frame_01 to frame_08.
            Imgs = frame_List;
        }
        // No bounds check is made. i must lie from 0 to length minus 1 of the chosen list: 0 to 12
        // for hair, 0 to 15 for costumes and accessories, 0 to 6 for backgrounds and 0 to 8 for
        // frames. Otherwise ArrayIndexOutOfBoundsException is thrown.
        return Imgs[i];
    }

    /**
     * Uses the category last recorded by getThumbnailImageList on any instance, so a different
     * category shown through another instance changes what this returns. Example:
     * getThumbnailImageList(IMAGE_HAIR_LONG) with sexType WOMAN, then getImageResId(5), returns
     * hair_w_l_0502.
     */
    public int getImageResId(int i) {
        return getImageResId(Current_Image_Type, i);
    }
}
