/*
 * Holds fixed tables of int identifiers as public static final arrays named STYLEABLE_n, plus, for
 * some of the arrays, int constants named STYLEABLE_n_INDEX_k whose value k is a position in the
 * array with the same n. The class declares no methods, so callers read an array directly and,
 * where a constant exists, use it as the subscript: STYLEABLE_11[STYLEABLE_11_INDEX_3] yields
 * 2130969031. The same identifier often sits in several arrays at different positions, so an index
 * constant is only meaningful for its own array. The order of entries is the contract that ties
 * each constant to its value.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor, so it cannot be instantiated directly and its
 * fields are reached through the class name alone. The suppressed inspection warnings cover fields
 * whose access could be narrower, members with no readers, and spelling in identifiers. Without
 * the annotation, an IDE would flag the many constants here.
 */
@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public abstract class ResourceIds {
    // Twenty-nine entries, so subscripts 0 to 28 are valid, and the values rise from first to
    // last. No index constants exist for this array, so a slot has to be found by counting. For
    // example, 2130969031 is the thirteenth entry and therefore sits at index 12. The run
    // 2130968925 to 2130968930 at indices 3 to 8 reappears at indices 5 to 10 of STYLEABLE_135,
    // which shows that a shared value need not share a position.
    public static final int[] STYLEABLE_1 = {
            2130968657,
            2130968664,
            2130968665,
            2130968925,
            2130968926,
            2130968927,
            2130968928,
            2130968929,
            2130968930,
            2130968971,
            2130968995,
            2130968996,
            2130969031,
            2130969175,
            2130969183,
            2130969189,
            2130969190,
            2130969194,
            2130969214,
            2130969237,
            2130969379,
            2130969525,
            2130969582,
            2130969590,
            2130969591,
            2130969730,
            2130969734,
            2130969871,
            2130969885
    };
    // Single entry, so 0 is the only valid subscript. The same value 16842931 opens STYLEABLE_44,
    // STYLEABLE_69 and STYLEABLE_102, each at index 0 there as well.
    public static final int[] STYLEABLE_2 = {
            16842931
    };
    // Single entry whose value 16843071 also sits at index 0 of STYLEABLE_27 and at index 4 of
    // STYLEABLE_136. Only subscript 0 is valid here.
    public static final int[] STYLEABLE_3 = {
            16843071
    };
    // Length is zero, so a loop over it runs no iterations and any subscript, even 0, throws
    // ArrayIndexOutOfBoundsException. Code reading from it must check length first.
    public static final int[] STYLEABLE_4 = {};
    // Six entries, and every value except 2130968839 also occurs in STYLEABLE_1. The first two
    // entries match STYLEABLE_1 at the same indices 0 and 1, but 2130969885 is the last entry in
    // both, at index 5 here and index 28 there.
    public static final int[] STYLEABLE_5 = {
            2130968657,
            2130968664,
            2130968839,
            2130969175,
            2130969734,
            2130969885
    };
    // Two entries at subscripts 0 and 1, with no index constants declared for them.
    public static final int[] STYLEABLE_6 = {
            2130969063,
            2130969221
    };
    // Eight entries, subscripts 0 to 7. The adjacent values 2130969367 and 2130969368 at indices 3
    // and 4 are exactly the two that are absent from the 2130969363 to 2130969377 run inside
    // STYLEABLE_19.
    public static final int[] STYLEABLE_7 = {
            16842994,
            2130968741,
            2130968744,
            2130969367,
            2130969368,
            2130969520,
            2130969665,
            2130969676
    };
    // Holds the same six values in the same order as STYLEABLE_124. They are still separate array
    // objects: == between them is false while Arrays.equals returns true, and writing into one
    // leaves the other unchanged.
    public static final int[] STYLEABLE_8 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    // Two entries. The second value, 16843161, is also the first entry of STYLEABLE_10 and the
    // only entry of STYLEABLE_125, so it is found at index 1 here but at index 0 in those two.
    public static final int[] STYLEABLE_9 = {
            16842960,
            16843161
    };
    // Four entries, subscripts 0 to 3. Index 0 repeats the last entry of STYLEABLE_9, and the last
    // three values, 16843849 to 16843851, are consecutive.
    public static final int[] STYLEABLE_10 = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    // Nine entries with a full set of index constants, one for each position from 0 to 8. The
    // value 2130969031 sits at index 3 here, but at index 2 in STYLEABLE_22 and STYLEABLE_100, so
    // STYLEABLE_11_INDEX_3 must not be applied to those arrays.
    public static final int[] STYLEABLE_11 = {
            16842964,
            16843919,
            16844096,
            2130969031,
            2130969064,
            2130969356,
            2130969357,
            2130969358,
            2130969720
    };
    // Each constant is a plain position, not an identifier. STYLEABLE_11_INDEX_0 is 0 and picks
    // 16842964. Inserting or removing an entry ahead of a position without renumbering the later
    // constants would make them pick a neighbour's value.
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    // The highest valid subscript for STYLEABLE_11, whose length is 9. It picks 2130969720, and a
    // value of 9 here would throw ArrayIndexOutOfBoundsException.
    public static final int STYLEABLE_11_INDEX_8 = 8;
    // Four entries with no index constants. The pairs 2130969711/2130969712 and
    // 2130969716/2130969717 are consecutive, and the values between them, 2130969714 and
    // 2130969715, form STYLEABLE_81.
    public static final int[] STYLEABLE_12 = {
            2130969711,
            2130969712,
            2130969716,
            2130969717
    };
    // Three consecutive values, so the entry at index k is 2130969351 + k. For example,
    // STYLEABLE_13_INDEX_2 picks 2130969353.
    public static final int[] STYLEABLE_13 = {
            2130969351,
            2130969352,
            2130969353
    };
    // Positions 0, 1 and 2 cover the whole of STYLEABLE_13, and each constant's value equals its
    // suffix.
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    // A second zero-length array, distinct from STYLEABLE_4, so == between the two is false even
    // though both are empty. Any subscript into it throws.
    public static final int[] STYLEABLE_14 = {};
    // Four entries. The last two, 2130969868 and 2130969869, are the values missing from the run
    // 2130969865 to 2130969867 in STYLEABLE_119.
    public static final int[] STYLEABLE_15 = {
            16843033,
            2130969698,
            2130969868,
            2130969869
    };
    // Four entries. Indices 1 to 3 hold the consecutive values 2130969862 to 2130969864, which
    // fill the gap between 2130969861 and 2130969865 in STYLEABLE_119.
    public static final int[] STYLEABLE_16 = {
            16843074,
            2130969862,
            2130969863,
            2130969864
    };
    // Seven entries. The first, 16842804, also opens STYLEABLE_18, STYLEABLE_30, STYLEABLE_87,
    // STYLEABLE_114, STYLEABLE_115, STYLEABLE_134 and STYLEABLE_136. The values 16843117 to
    // 16843120 at indices 1 to 4 are consecutive.
    public static final int[] STYLEABLE_17 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    // Twenty-two entries, subscripts 0 to 21, with no index constants. The run 2130969011 to
    // 2130969019 skips 2130969015, which appears at index 4 of STYLEABLE_46 instead. The last four
    // values match indices 12 to 15 of STYLEABLE_131.
    public static final int[] STYLEABLE_18 = {
            16842804,
            2130968650,
            2130968651,
            2130968652,
            2130968653,
            2130968654,
            2130969011,
            2130969012,
            2130969013,
            2130969014,
            2130969016,
            2130969017,
            2130969018,
            2130969019,
            2130969035,
            2130969098,
            2130969136,
            2130969147,
            2130969266,
            2130969360,
            2130969777,
            2130969832
    };
    // The longest array here, with no index constants, so every position must be counted from the
    // literal list. The runs in it have gaps that other arrays fill: 2130968592 is skipped between
    // 2130968591 and 2130968593 and appears in STYLEABLE_91, and 2130969367 and 2130969368 are
    // skipped inside 2130969363 to 2130969377 and appear in STYLEABLE_7.
    public static final int[] STYLEABLE_19 = {
            16842839,
            16842926,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968617,
            2130968620,
            2130968621,
            2130968622,
            2130968623,
            2130968647,
            2130968714,
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968746,
            2130968747,
            2130968785,
            2130968796,
            2130968852,
            2130968853,
            2130968854,
            2130968857,
            2130968858,
            2130968859,
            2130968860,
            2130968885,
            2130968887,
            2130968909,
            2130968940,
            2130968992,
            2130968993,
            2130968994,
            2130969001,
            2130969006,
            2130969024,
            2130969025,
            2130969028,
            2130969029,
            2130969030,
            2130969189,
            2130969207,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969553,
            2130969554,
            2130969555,
            2130969581,
            2130969583,
            2130969598,
            2130969600,
            2130969601,
            2130969602,
            2130969630,
            2130969633,
            2130969634,
            2130969635,
            2130969686,
            2130969687,
            2130969741,
            2130969800,
            2130969802,
            2130969803,
            2130969804,
            2130969806,
            2130969807,
            2130969808,
            2130969809,
            2130969820,
            2130969821,
            2130969888,
            2130969889,
            2130969892,
            2130969893,
            2130969943,
            2130969957,
            2130969958,
            2130969959,
            2130969960,
            2130969961,
            2130969962,
            2130969963,
            2130969964,
            2130969965,
            2130969966
    };
    // Twenty-seven entries, each with an index constant from 0 to 26. The run 2130968668 to
    // 2130968684 skips 2130968673, so STYLEABLE_20_INDEX_6 picks 2130968672 while INDEX_7 picks
    // 2130968674. A position therefore cannot be computed by subtracting the first value.
    public static final int[] STYLEABLE_20 = {
            2130968645,
            2130968658,
            2130968668,
            2130968669,
            2130968670,
            2130968671,
            2130968672,
            2130968674,
            2130968675,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130969191,
            2130969192,
            2130969265,
            2130969447,
            2130969453,
            2130969532,
            2130969534,
            2130969940,
            2130969941
    };
    // The constants from here through INDEX_26 are contiguous and each equals its suffix. For
    // example, STYLEABLE_20_INDEX_18 picks 2130969191, the first entry after the 21309686xx run.
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_20_INDEX_12 = 12;
    public static final int STYLEABLE_20_INDEX_13 = 13;
    public static final int STYLEABLE_20_INDEX_14 = 14;
    public static final int STYLEABLE_20_INDEX_15 = 15;
    public static final int STYLEABLE_20_INDEX_16 = 16;
    public static final int STYLEABLE_20_INDEX_17 = 17;
    public static final int STYLEABLE_20_INDEX_18 = 18;
    public static final int STYLEABLE_20_INDEX_19 = 19;
    public static final int STYLEABLE_20_INDEX_20 = 20;
    public static final int STYLEABLE_20_INDEX_21 = 21;
    public static final int STYLEABLE_20_INDEX_22 = 22;
    public static final int STYLEABLE_20_INDEX_23 = 23;
    public static final int STYLEABLE_20_INDEX_24 = 24;
    public static final int STYLEABLE_20_INDEX_25 = 25;
    // The last valid subscript for STYLEABLE_20, which has length 27. It picks 2130969941.
    public static final int STYLEABLE_20_INDEX_26 = 26;
    // Ten entries, no index constants. 2130969901 and 2130969910 also appear in STYLEABLE_119, at
    // indices 24 and 29 there, and 2130969910 is also the last entry of STYLEABLE_70.
    public static final int[] STYLEABLE_21 = {
            16843065,
            2130969180,
            2130969215,
            2130969220,
            2130969464,
            2130969652,
            2130969654,
            2130969901,
            2130969904,
            2130969911
    };
    // Seventeen entries, subscripts 0 to 16. Indices 3 to 9 hold the consecutive values 2130969082
    // to 2130969088. The values 2130969545, 2130969547 and 2130969548 also appear together in
    // STYLEABLE_24 and STYLEABLE_61.
    public static final int[] STYLEABLE_22 = {
            2130968619,
            2130968666,
            2130969031,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088,
            2130969184,
            2130969459,
            2130969524,
            2130969545,
            2130969547,
            2130969548,
            2130969612
    };
    // Five entries, but constants are declared only for positions 0 to 2. Entries 3 and 4
    // (2130969639 and 2130969647) can be reached only with the literal subscripts 3 and 4.
    public static final int[] STYLEABLE_23 = {
            16843072,
            2130968915,
            2130969231,
            2130969639,
            2130969647
    };
    // Each constant equals its suffix. For example, STYLEABLE_23_INDEX_2 picks 2130969231.
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    // Twenty-four entries, with constants for positions 0 to 21 and for 23, but none for 22, which
    // holds 2130969639. Indices 0 to 4 hold the same five values as indices 0 to 4 of
    // STYLEABLE_118. Indices 4 to 8 run consecutively from 2130968700 to 2130968704, after which
    // 2130968705 is skipped; that value forms STYLEABLE_113.
    public static final int[] STYLEABLE_24 = {
            16843039,
            16843040,
            16843840,
            2130968666,
            2130968700,
            2130968701,
            2130968702,
            2130968703,
            2130968704,
            2130968706,
            2130968707,
            2130968708,
            2130968709,
            2130969156,
            2130969387,
            2130969388,
            2130969389,
            2130969545,
            2130969547,
            2130969548,
            2130969552,
            2130969639,
            2130969647,
            2130969651
    };
    // The constants from here through INDEX_21 are contiguous, so STYLEABLE_24_INDEX_13 picks
    // 2130969156 and INDEX_21 picks 2130969639's predecessor in the list, 2130969552.
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    public static final int STYLEABLE_24_INDEX_20 = 20;
    public static final int STYLEABLE_24_INDEX_21 = 21;
    // Jumps from 21 to 23 because position 22 has no constant. It picks the last entry,
    // 2130969651, and the array length is 24.
    public static final int STYLEABLE_24_INDEX_23 = 23;
    // Single entry at subscript 0, with no index constant.
    public static final int[] STYLEABLE_25 = {
            2130968626
    };
    // Two entries at subscripts 0 and 1. 2130969650 lies between the entries 2130969647 and
    // 2130969651 found in STYLEABLE_24.
    public static final int[] STYLEABLE_26 = {
            2130969597,
            2130969650
    };
    // Thirteen entries, but only position 3 has a constant. The run 2130968761 to 2130968767 skips
    // 2130968764, which sits at index 1 of STYLEABLE_79. The tail 2130968931 to 2130968937 skips
    // 2130968933 and 2130968936, which STYLEABLE_117 holds.
    public static final int[] STYLEABLE_27 = {
            16843071,
            16843072,
            2130968761,
            2130968762,
            2130968763,
            2130968765,
            2130968766,
            2130968767,
            2130968931,
            2130968932,
            2130968934,
            2130968935,
            2130968937
    };
    // Picks 2130968763, the fourth entry. The remaining twelve positions have no named constant.
    public static final int STYLEABLE_27_INDEX_3 = 3;
    // Eleven consecutive values, so the entry at index k is 2130968769 + k for k from 0 to 10. For
    // example, index 4 gives 2130968773.
    public static final int[] STYLEABLE_28 = {
            2130968769,
            2130968770,
            2130968771,
            2130968772,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779
    };
    // The only constant for STYLEABLE_28. It picks 2130968769.
    public static final int STYLEABLE_28_INDEX_0 = 0;
    // Four entries, no index constants. The last three, 2130968782 to 2130968784, are consecutive.
    public static final int[] STYLEABLE_29 = {
            16843016,
            2130968782,
            2130968783,
            2130968784
    };
    // Forty-two entries, subscripts 0 to 41. Constants exist for every position except 2
    // (16842904) and 38 (2130969647). Indices 7 and 8 and the block 25 to 31 hold consecutive
    // values, but gaps elsewhere mean positions must be counted rather than computed.
    public static final int[] STYLEABLE_30 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968788,
            2130968789,
            2130968793,
            2130968794,
            2130968797,
            2130968798,
            2130968799,
            2130968801,
            2130968802,
            2130968803,
            2130968804,
            2130968805,
            2130968806,
            2130968807,
            2130968812,
            2130968813,
            2130968814,
            2130968816,
            2130968832,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130969049,
            2130969181,
            2130969195,
            2130969199,
            2130969615,
            2130969639,
            2130969647,
            2130969661,
            2130969822,
            2130969837
    };
    // INDEX_0 and INDEX_1 pick 16842804 and 16842901.
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    // Skips position 2, so the next constant picks 16842923 at index 3. The entry 16842904 has no
    // name.
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_9 = 9;
    public static final int STYLEABLE_30_INDEX_10 = 10;
    public static final int STYLEABLE_30_INDEX_11 = 11;
    public static final int STYLEABLE_30_INDEX_12 = 12;
    public static final int STYLEABLE_30_INDEX_13 = 13;
    public static final int STYLEABLE_30_INDEX_14 = 14;
    public static final int STYLEABLE_30_INDEX_15 = 15;
    public static final int STYLEABLE_30_INDEX_16 = 16;
    public static final int STYLEABLE_30_INDEX_17 = 17;
    public static final int STYLEABLE_30_INDEX_18 = 18;
    public static final int STYLEABLE_30_INDEX_19 = 19;
    public static final int STYLEABLE_30_INDEX_20 = 20;
    public static final int STYLEABLE_30_INDEX_21 = 21;
    public static final int STYLEABLE_30_INDEX_22 = 22;
    public static final int STYLEABLE_30_INDEX_23 = 23;
    public static final int STYLEABLE_30_INDEX_24 = 24;
    public static final int STYLEABLE_30_INDEX_25 = 25;
    public static final int STYLEABLE_30_INDEX_26 = 26;
    public static final int STYLEABLE_30_INDEX_27 = 27;
    public static final int STYLEABLE_30_INDEX_28 = 28;
    public static final int STYLEABLE_30_INDEX_29 = 29;
    public static final int STYLEABLE_30_INDEX_30 = 30;
    public static final int STYLEABLE_30_INDEX_31 = 31;
    public static final int STYLEABLE_30_INDEX_32 = 32;
    public static final int STYLEABLE_30_INDEX_33 = 33;
    public static final int STYLEABLE_30_INDEX_34 = 34;
    public static final int STYLEABLE_30_INDEX_35 = 35;
    public static final int STYLEABLE_30_INDEX_36 = 36;
    public static final int STYLEABLE_30_INDEX_37 = 37;
    // Jumps from 37 to 39 because position 38 (2130969647) has no constant. Index 39 picks
    // 2130969661, while 2130969639 at index 37 is still named.
    public static final int STYLEABLE_30_INDEX_39 = 39;
    public static final int STYLEABLE_30_INDEX_40 = 40;
    // The last valid subscript for STYLEABLE_30, which has length 42. It picks 2130969837.
    public static final int STYLEABLE_30_INDEX_41 = 41;
    // Seven entries, each with a constant. 2130969636 and 2130969678 sit at indices 4 and 6 here
    // but at indices 2 and 3 of STYLEABLE_76, so the two arrays' constants are not
    // interchangeable.
    public static final int[] STYLEABLE_31 = {
            2130968787,
            2130968808,
            2130968809,
            2130968810,
            2130969636,
            2130969677,
            2130969678
    };
    // Constants 0 to 6 cover the whole of STYLEABLE_31. INDEX_1 to INDEX_3 pick the consecutive
    // values 2130968808 to 2130968810.
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_3 = 3;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    // Three entries, no index constants. 2130969216, 2130969218 and 2130969219 leave 2130969217
    // out, and that value is found in STYLEABLE_70.
    public static final int[] STYLEABLE_32 = {
            2130969216,
            2130969218,
            2130969219
    };
    // Two entries with matching constants, 0 for 2130968828 and 1 for 2130968831.
    public static final int[] STYLEABLE_33 = {
            2130968828,
            2130968831
    };
    // Covers both positions of STYLEABLE_33.
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    // Three entries with constants 0 to 2. 2130969425 at index 1 is also the only entry of
    // STYLEABLE_108, where it sits at index 0.
    public static final int[] STYLEABLE_34 = {
            2130968829,
            2130969425,
            2130969637
    };
    // INDEX_2 picks 2130969637, the last entry.
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    // Twenty-four entries, no index constants. Indices 4 to 11 hold the consecutive values
    // 2130969066 to 2130969073. Its tail 2130969871 to 2130969887 interleaves with the same range
    // in STYLEABLE_135; for example, 2130969881 is here but not there.
    public static final int[] STYLEABLE_35 = {
            2130968843,
            2130968844,
            2130968845,
            2130968938,
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969081,
            2130969149,
            2130969452,
            2130969624,
            2130969626,
            2130969721,
            2130969871,
            2130969873,
            2130969874,
            2130969881,
            2130969884,
            2130969887
    };
    // Two consecutive values at subscripts 0 and 1.
    public static final int[] STYLEABLE_36 = {
            2130969281,
            2130969282
    };
    // Five entries, no index constants. 16843551 at index 1 also opens several larger arrays, such
    // as STYLEABLE_62 and STYLEABLE_63.
    public static final int[] STYLEABLE_37 = {
            16843173,
            16843551,
            16844359,
            2130968627,
            2130969261
    };
    // Four entries. Its first two values match the first two of STYLEABLE_80, but 2130968748 is at
    // index 2 here and index 5 there.
    public static final int[] STYLEABLE_38 = {
            16843015,
            2130968738,
            2130968748,
            2130968749
    };
    // A long array with no index constants. The run 2130969283 onward climbs by one as far as
    // 2130969328, then skips 2130969329, 2130969342 and 2130969343, which STYLEABLE_44 holds.
    // Because STYLEABLE_40, STYLEABLE_42 and STYLEABLE_67 share much of this run but differ
    // elsewhere, equal values sit at different positions in each.
    public static final int[] STYLEABLE_39 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968632,
            2130968635,
            2130968695,
            2130968696,
            2130968697,
            2130968781,
            2130968920,
            2130968921,
            2130969010,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969170,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969330,
            2130969331,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969344,
            2130969355,
            2130969514,
            2130969515,
            2130969561,
            2130969568,
            2130969574,
            2130969592,
            2130969593,
            2130969594,
            2130969914,
            2130969916,
            2130969918,
            2130969948
    };
    // Long array with no index constants. It starts with entries from the low 16842xxx/16843xxx
    // group and then follows the same 2130969283 run as STYLEABLE_39, but it also holds 2130969274
    // and 2130969349, and it stops at 2130969355 without the later values STYLEABLE_39 has.
    public static final int[] STYLEABLE_40 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968695,
            2130968696,
            2130968697,
            2130968781,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130968824,
            2130968917,
            2130968920,
            2130968921,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969170,
            2130969274,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969330,
            2130969331,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969344,
            2130969349,
            2130969355
    };
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_41 = {
            2130968923,
            2130969573
    };
    // Long array with no index constants, close to STYLEABLE_39. Unlike that array, it holds
    // 16843189 and 16843190 and lacks 2130969301 and 2130969324, so values shared by the two sit
    // at different positions.
    public static final int[] STYLEABLE_42 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968632,
            2130968635,
            2130968695,
            2130968696,
            2130968697,
            2130968781,
            2130968916,
            2130968920,
            2130968921,
            2130968990,
            2130969010,
            2130969116,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969170,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969330,
            2130969331,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969344,
            2130969355,
            2130969514,
            2130969515,
            2130969561,
            2130969568,
            2130969574,
            2130969594,
            2130969709,
            2130969916,
            2130969918
    };
    // Two entries, no index constants.
    public static final int[] STYLEABLE_43 = {
            2130969260,
            2130969719
    };
    // Seven entries that begin with 16842931, like STYLEABLE_2. 2130969329, 2130969342 and
    // 2130969343 are the values skipped by the long run in STYLEABLE_39.
    public static final int[] STYLEABLE_44 = {
            16842931,
            2130969278,
            2130969279,
            2130969280,
            2130969329,
            2130969342,
            2130969343
    };
    // Eleven entries. The run 2130968965 to 2130968974 skips 2130968971, which sits at index 9 of
    // STYLEABLE_1.
    public static final int[] STYLEABLE_45 = {
            2130968644,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968970,
            2130968972,
            2130968973,
            2130968974,
            2130969461
    };
    // Eight entries, no index constants. 2130969015 at index 4 is the value missing from the run
    // in STYLEABLE_18.
    public static final int[] STYLEABLE_46 = {
            2130968642,
            2130968643,
            2130968694,
            2130968851,
            2130969015,
            2130969155,
            2130969685,
            2130969843
    };
    // Single entry, 2130969031, which is the value shared by more arrays here than most.
    public static final int[] STYLEABLE_47 = {
            2130969031
    };
    // Seven entries. 2130969031 sits at index 1 here, which again differs from its position in
    // STYLEABLE_11 and STYLEABLE_22.
    public static final int[] STYLEABLE_48 = {
            2130968842,
            2130969031,
            2130969074,
            2130969075,
            2130969181,
            2130969661,
            2130969669
    };
    // Two consecutive values with constants 0 and 1.
    public static final int[] STYLEABLE_49 = {
            2130968698,
            2130968699
    };
    // Index 0 picks 2130968698, the same value that STYLEABLE_51_INDEX_0 picks in STYLEABLE_51.
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    // Seventeen entries, no index constants. It starts with 16842766, and 2130969639 and
    // 2130969647 sit at indices 13 and 14.
    public static final int[] STYLEABLE_50 = {
            16842766,
            2130968666,
            2130968667,
            2130968713,
            2130969031,
            2130969049,
            2130969089,
            2130969090,
            2130969181,
            2130969193,
            2130969450,
            2130969588,
            2130969615,
            2130969639,
            2130969647,
            2130969661,
            2130969934
    };
    // Single entry equal to STYLEABLE_49[0]. Both arrays name that position 0 with their own
    // constant.
    public static final int[] STYLEABLE_51 = {
            2130968698
    };
    // The only valid subscript for STYLEABLE_51.
    public static final int STYLEABLE_51_INDEX_0 = 0;
    // Two entries with constants 0 and 1.
    public static final int[] STYLEABLE_52 = {
            2130969248,
            2130969361
    };
    // INDEX_0 picks 2130969248 and INDEX_1 picks 2130969361.
    public static final int STYLEABLE_52_INDEX_0 = 0;
    public static final int STYLEABLE_52_INDEX_1 = 1;
    // Eight consecutive values, so the entry at index k is 2130969137 + k for k from 0 to 7. No
    // constants are declared.
    public static final int[] STYLEABLE_53 = {
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144
    };
    // Ten entries. Indices 6 and 7 hold 2130969146 and 2130969147. The latter also appears at
    // index 17 of STYLEABLE_18 and index 13 of STYLEABLE_131.
    public static final int[] STYLEABLE_54 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969135,
            2130969146,
            2130969147,
            2130969148,
            2130969923
    };
    // Three entries, each with a constant.
    public static final int[] STYLEABLE_55 = {
            16843017,
            16843264,
            2130969151
    };
    // INDEX_2 picks 2130969151, the last of the three.
    public static final int STYLEABLE_55_INDEX_0 = 0;
    public static final int STYLEABLE_55_INDEX_1 = 1;
    public static final int STYLEABLE_55_INDEX_2 = 2;
    // Three entries. STYLEABLE_57 is this array without its middle value, so 16842961 is at index
    // 2 here and at index 1 there.
    public static final int[] STYLEABLE_56 = {
            16842755,
            16842960,
            16842961
    };
    // Two entries, with no index constants.
    public static final int[] STYLEABLE_57 = {
            16842755,
            16842961
    };
    // Twelve entries. The values 16844048 to 16844051 at indices 8 to 11 are consecutive.
    public static final int[] STYLEABLE_58 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    // Two entries. 16843173 also appears in STYLEABLE_37 and STYLEABLE_99.
    public static final int[] STYLEABLE_59 = {
            16843173,
            16844052
    };
    // Fourteen entries. Indices 5 to 8 hold the consecutive values 2130969208 to 2130969211.
    public static final int[] STYLEABLE_60 = {
            2130968629,
            2130968710,
            2130968732,
            2130968939,
            2130968960,
            2130969208,
            2130969209,
            2130969210,
            2130969211,
            2130969543,
            2130969617,
            2130969618,
            2130969620,
            2130969950
    };
    // Eight entries, six of which (2130969387 to 2130969389, 2130969545, 2130969547 and
    // 2130969552) also appear in STYLEABLE_24, at indices 14 to 20 there.
    public static final int[] STYLEABLE_61 = {
            2130969387,
            2130969388,
            2130969389,
            2130969545,
            2130969547,
            2130969548,
            2130969550,
            2130969552
    };
    // Nineteen entries. Indices 0 to 9 run consecutively from 16843551 to 16843560, and
    // STYLEABLE_137 holds indices 1 to 11 of this array plus 2130969914.
    public static final int[] STYLEABLE_62 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968964,
            2130969154,
            2130969514,
            2130969516,
            2130969914,
            2130969916,
            2130969918
    };
    // Twenty-one entries. Its first sixteen are identical to those of STYLEABLE_65, and the two
    // arrays differ only in the last five. Here the tail runs from 2130969952 to 2130969956.
    public static final int[] STYLEABLE_63 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968964,
            2130969154,
            2130969514,
            2130969516,
            2130969916,
            2130969918,
            2130969952,
            2130969953,
            2130969954,
            2130969955,
            2130969956
    };
    // Twelve entries. The values 2130969563 to 2130969566 at indices 6 to 9 are consecutive, with
    // 2130969561 just before them.
    public static final int[] STYLEABLE_64 = {
            2130968964,
            2130969010,
            2130969154,
            2130969258,
            2130969516,
            2130969561,
            2130969563,
            2130969564,
            2130969565,
            2130969566,
            2130969679,
            2130969916
    };
    // Matches STYLEABLE_63 up to index 15. The tail here starts one lower, at 2130969951, and ends
    // at 2130969955, so a value such as 2130969952 sits at index 17 here and at index 16 there.
    public static final int[] STYLEABLE_65 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968964,
            2130969154,
            2130969514,
            2130969516,
            2130969916,
            2130969918,
            2130969951,
            2130969952,
            2130969953,
            2130969954,
            2130969955
    };
    // Thirteen entries, no index constants. It ends with three runs of consecutive values:
    // 2130969920 to 2130969922, and 2130969945 to 2130969947.
    public static final int[] STYLEABLE_66 = {
            2130969154,
            2130969516,
            2130969517,
            2130969518,
            2130969535,
            2130969537,
            2130969538,
            2130969920,
            2130969921,
            2130969922,
            2130969945,
            2130969946,
            2130969947
    };
    // Long array with no index constants. The 2130969283 run skips 2130969317, which sits at index
    // 2 of STYLEABLE_107, so every later shared value is one position lower than in STYLEABLE_39.
    public static final int[] STYLEABLE_67 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968695,
            2130968696,
            2130968697,
            2130968781,
            2130968920,
            2130968921,
            2130969170,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969330,
            2130969331,
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339,
            2130969340,
            2130969341,
            2130969344,
            2130969355,
            2130969448,
            2130969455,
            2130969463,
            2130969467
    };
    // Nine entries. 16843046 to 16843048 at indices 2 to 4 are consecutive.
    public static final int[] STYLEABLE_68 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968996,
            2130969004,
            2130969457,
            2130969658
    };
    // Four entries, beginning with 16842931.
    public static final int[] STYLEABLE_69 = {
            16842931,
            16842996,
            16842997,
            16843137
    };
    // Three entries. 2130969217 is the value missing from STYLEABLE_32.
    public static final int[] STYLEABLE_70 = {
            2130969213,
            2130969217,
            2130969910
    };
    // Two consecutive values at subscripts 0 and 1.
    public static final int[] STYLEABLE_71 = {
            16843436,
            16843437
    };
    // Five entries. 2130968659 to 2130968662 are consecutive, followed by 2130968666.
    public static final int[] STYLEABLE_72 = {
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968666
    };
    // Six consecutive values, so the entry at index k is 2130969397 + k.
    public static final int[] STYLEABLE_73 = {
            2130969397,
            2130969398,
            2130969399,
            2130969400,
            2130969401,
            2130969402
    };
    // Seven entries, each with a constant. 2130969672 to 2130969675 at indices 3 to 6 are
    // consecutive.
    public static final int[] STYLEABLE_74 = {
            16843296,
            16843916,
            2130969023,
            2130969672,
            2130969673,
            2130969674,
            2130969675
    };
    // The constants 0 to 6 cover every position of STYLEABLE_74. For example, INDEX_3 picks
    // 2130969672.
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    // Twenty-two entries. Constants exist for positions 0 to 16 and 19 to 21, but not for 17 and
    // 18 (2130969639 and 2130969647). 2130968948 at index 8 is the value skipped in STYLEABLE_116.
    public static final int[] STYLEABLE_75 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968666,
            2130968667,
            2130968948,
            2130969031,
            2130969194,
            2130969196,
            2130969197,
            2130969198,
            2130969200,
            2130969201,
            2130969615,
            2130969639,
            2130969647,
            2130969722,
            2130969723,
            2130969886
    };
    // Contiguous from 0 to 16. INDEX_9 picks 2130969031, and INDEX_16 picks 2130969615.
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_75_INDEX_3 = 3;
    public static final int STYLEABLE_75_INDEX_4 = 4;
    public static final int STYLEABLE_75_INDEX_5 = 5;
    public static final int STYLEABLE_75_INDEX_6 = 6;
    public static final int STYLEABLE_75_INDEX_7 = 7;
    public static final int STYLEABLE_75_INDEX_8 = 8;
    public static final int STYLEABLE_75_INDEX_9 = 9;
    public static final int STYLEABLE_75_INDEX_10 = 10;
    public static final int STYLEABLE_75_INDEX_11 = 11;
    public static final int STYLEABLE_75_INDEX_12 = 12;
    public static final int STYLEABLE_75_INDEX_13 = 13;
    public static final int STYLEABLE_75_INDEX_14 = 14;
    public static final int STYLEABLE_75_INDEX_15 = 15;
    public static final int STYLEABLE_75_INDEX_16 = 16;
    // Jumps from 16 to 19, so the two entries between have no name. INDEX_19 picks 2130969722.
    public static final int STYLEABLE_75_INDEX_19 = 19;
    public static final int STYLEABLE_75_INDEX_20 = 20;
    public static final int STYLEABLE_75_INDEX_21 = 21;
    // Four entries, each with a constant. It shares its last two values with STYLEABLE_31 at
    // different positions.
    public static final int[] STYLEABLE_76 = {
            16842766,
            2130968786,
            2130969636,
            2130969678
    };
    // INDEX_0 picks 16842766 and INDEX_3 picks 2130969678.
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    // Eleven entries. Constants exist for positions 1 to 5 and 7 to 10, but not for 0 (16843277)
    // or 6 (2130969530).
    public static final int[] STYLEABLE_77 = {
            16843277,
            2130968666,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130969530,
            2130969599,
            2130969968,
            2130969969,
            2130969970
    };
    // Starts at 1 because position 0 has no constant. INDEX_1 picks 2130968666.
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    // Skips 6, so the entry 2130969530 has no name. INDEX_7 picks 2130969599.
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_77_INDEX_9 = 9;
    public static final int STYLEABLE_77_INDEX_10 = 10;
    // Ten entries, each with a constant. 16843191 to 16843194 at indices 0 to 3 sit at indices 1
    // to 4 of STYLEABLE_75.
    public static final int[] STYLEABLE_78 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969229,
            2130969241,
            2130969242,
            2130969249,
            2130969250,
            2130969255
    };
    // Constants 0 to 9 cover STYLEABLE_78. For example, INDEX_9 picks 2130969255.
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    public static final int STYLEABLE_78_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_6 = 6;
    public static final int STYLEABLE_78_INDEX_7 = 7;
    public static final int STYLEABLE_78_INDEX_8 = 8;
    public static final int STYLEABLE_78_INDEX_9 = 9;
    // Thirteen entries. Constants exist for 0 to 7 and for 11 and 12. Positions 8 to 10
    // (2130969639, 2130969647 and 2130969713) have none.
    public static final int[] STYLEABLE_79 = {
            16843237,
            2130968764,
            2130968788,
            2130968790,
            2130968791,
            2130968792,
            2130968793,
            2130969615,
            2130969639,
            2130969647,
            2130969713,
            2130969722,
            2130969723
    };
    // Contiguous from 0 to 7. INDEX_1 picks 2130968764, the value skipped in STYLEABLE_27.
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_3 = 3;
    public static final int STYLEABLE_79_INDEX_4 = 4;
    public static final int STYLEABLE_79_INDEX_5 = 5;
    public static final int STYLEABLE_79_INDEX_6 = 6;
    public static final int STYLEABLE_79_INDEX_7 = 7;
    // Jumps from 7 to 11. INDEX_11 and INDEX_12 pick 2130969722 and 2130969723.
    public static final int STYLEABLE_79_INDEX_11 = 11;
    public static final int STYLEABLE_79_INDEX_12 = 12;
    // Eleven entries. Constants cover every position except 5, which holds 2130968748. That value
    // also appears, named, at index 0 of STYLEABLE_83.
    public static final int[] STYLEABLE_80 = {
            16843015,
            2130968738,
            2130968740,
            2130968742,
            2130968743,
            2130968748,
            2130968780,
            2130968795,
            2130969052,
            2130969059,
            2130969936
    };
    // Contiguous from 0 to 4. INDEX_4 picks 2130968743.
    public static final int STYLEABLE_80_INDEX_0 = 0;
    public static final int STYLEABLE_80_INDEX_1 = 1;
    public static final int STYLEABLE_80_INDEX_2 = 2;
    public static final int STYLEABLE_80_INDEX_3 = 3;
    public static final int STYLEABLE_80_INDEX_4 = 4;
    // Skips 5. INDEX_6 picks 2130968780, and INDEX_10 picks the last entry, 2130969936.
    public static final int STYLEABLE_80_INDEX_6 = 6;
    public static final int STYLEABLE_80_INDEX_7 = 7;
    public static final int STYLEABLE_80_INDEX_8 = 8;
    public static final int STYLEABLE_80_INDEX_9 = 9;
    public static final int STYLEABLE_80_INDEX_10 = 10;
    // Two consecutive values, which fill the gap in STYLEABLE_12.
    public static final int[] STYLEABLE_81 = {
            2130969714,
            2130969715
    };
    // Five entries, no index constants. 2130969002 and 2130969003 also appear in STYLEABLE_102 at
    // indices 5 and 6.
    public static final int[] STYLEABLE_82 = {
            2130968997,
            2130969002,
            2130969003,
            2130969005,
            2130969267
    };
    // Two entries, each with a constant. Both values also sit in STYLEABLE_80, at indices 5 and
    // 10.
    public static final int[] STYLEABLE_83 = {
            2130968748,
            2130969936
    };
    // INDEX_1 picks 2130969936, which is also the only entry of STYLEABLE_128.
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    // Holds just the pair 2130969639 and 2130969647, both of which have names here.
    public static final int[] STYLEABLE_84 = {
            2130969639,
            2130969647
    };
    // INDEX_0 and INDEX_1 pick the two entries in order.
    public static final int STYLEABLE_84_INDEX_0 = 0;
    public static final int STYLEABLE_84_INDEX_1 = 1;
    // Seven entries. 2130969847 to 2130969850 and 2130969905 to 2130969907 are consecutive runs
    // that fill gaps in STYLEABLE_119.
    public static final int[] STYLEABLE_85 = {
            2130969847,
            2130969848,
            2130969849,
            2130969850,
            2130969905,
            2130969906,
            2130969907
    };
    // Three entries. It differs from STYLEABLE_87 only at index 0.
    public static final int[] STYLEABLE_86 = {
            16843958,
            16844159,
            2130969360
    };
    // INDEX_1 and INDEX_2 pick 16844159 and 2130969360, the same values that STYLEABLE_87_INDEX_1
    // and INDEX_2 pick there.
    public static final int STYLEABLE_86_INDEX_0 = 0;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_86_INDEX_2 = 2;
    // Three entries, starting with 16842804 instead of 16843958.
    public static final int[] STYLEABLE_87 = {
            16842804,
            16844159,
            2130969360
    };
    // Constants 0 to 2 cover STYLEABLE_87.
    public static final int STYLEABLE_87_INDEX_0 = 0;
    public static final int STYLEABLE_87_INDEX_1 = 1;
    public static final int STYLEABLE_87_INDEX_2 = 2;
    // Three entries, no index constants.
    public static final int[] STYLEABLE_88 = {
            2130968666,
            2130968830,
            2130969259
    };
    // Five entries, each with a constant.
    public static final int[] STYLEABLE_89 = {
            2130969380,
            2130969382,
            2130969524,
            2130969731,
            2130969872
    };
    // INDEX_2 picks 2130969524, and INDEX_4 picks 2130969872.
    public static final int STYLEABLE_89_INDEX_0 = 0;
    public static final int STYLEABLE_89_INDEX_1 = 1;
    public static final int STYLEABLE_89_INDEX_2 = 2;
    public static final int STYLEABLE_89_INDEX_3 = 3;
    public static final int STYLEABLE_89_INDEX_4 = 4;
    // Six entries. 16843230 to 16843232 at indices 3 to 5 are consecutive.
    public static final int[] STYLEABLE_90 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    // Twenty-three entries, no index constants. 16843233 to 16843237 continue the run that
    // STYLEABLE_90 ends at 16843232. 2130968592 at index 13 is the value missing from
    // STYLEABLE_19.
    public static final int[] STYLEABLE_91 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968592,
            2130968612,
            2130968614,
            2130968628,
            2130968924,
            2130969200,
            2130969201,
            2130969533,
            2130969653,
            2130969895
    };
    // Nine entries. 16843052 to 16843057 at indices 1 to 6 are consecutive.
    public static final int[] STYLEABLE_92 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969587,
            2130969724
    };
    // Six consecutive values, so the entry at index k is 2130969468 + k.
    public static final int[] STYLEABLE_93 = {
            2130969468,
            2130969469,
            2130969470,
            2130969471,
            2130969472,
            2130969473
    };
    // Ten entries, no index constants. Several values, such as 2130968632 and 2130969916, also
    // recur in STYLEABLE_39 and STYLEABLE_42.
    public static final int[] STYLEABLE_94 = {
            2130968632,
            2130968635,
            2130969010,
            2130969513,
            2130969515,
            2130969561,
            2130969592,
            2130969593,
            2130969594,
            2130969916
    };
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_95 = {
            2130969536,
            2130969539
    };
    // Six entries, no index constants.
    public static final int[] STYLEABLE_96 = {
            2130968639,
            2130968961,
            2130969274,
            2130969474,
            2130969514,
            2130969662
    };
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_97 = {
            2130968982,
            2130969275
    };
    // Three consecutive values starting at 2130969774.
    public static final int[] STYLEABLE_98 = {
            2130969774,
            2130969775,
            2130969776
    };
    // Five entries, each with a constant. Here 2130969639 has a name, at INDEX_4.
    public static final int[] STYLEABLE_99 = {
            16843093,
            16843097,
            16843173,
            2130969386,
            2130969639
    };
    // Constants 0 to 4 cover STYLEABLE_99. INDEX_2 picks 16843173.
    public static final int STYLEABLE_99_INDEX_0 = 0;
    public static final int STYLEABLE_99_INDEX_1 = 1;
    public static final int STYLEABLE_99_INDEX_2 = 2;
    public static final int STYLEABLE_99_INDEX_3 = 3;
    public static final int STYLEABLE_99_INDEX_4 = 4;
    // Sixteen entries, each with a constant. 2130969233 and 2130969234 sit at indices 5 and 6 here
    // but at 13 and 14 in STYLEABLE_102.
    public static final int[] STYLEABLE_100 = {
            2130968615,
            2130968666,
            2130969031,
            2130969227,
            2130969228,
            2130969233,
            2130969234,
            2130969238,
            2130969239,
            2130969240,
            2130969252,
            2130969253,
            2130969254,
            2130969255,
            2130969264,
            2130969458
    };
    // Contiguous from 0 to 15. INDEX_2 picks 2130969031, and INDEX_15 picks 2130969458.
    public static final int STYLEABLE_100_INDEX_0 = 0;
    public static final int STYLEABLE_100_INDEX_1 = 1;
    public static final int STYLEABLE_100_INDEX_2 = 2;
    public static final int STYLEABLE_100_INDEX_3 = 3;
    public static final int STYLEABLE_100_INDEX_4 = 4;
    public static final int STYLEABLE_100_INDEX_5 = 5;
    public static final int STYLEABLE_100_INDEX_6 = 6;
    public static final int STYLEABLE_100_INDEX_7 = 7;
    public static final int STYLEABLE_100_INDEX_8 = 8;
    public static final int STYLEABLE_100_INDEX_9 = 9;
    public static final int STYLEABLE_100_INDEX_10 = 10;
    public static final int STYLEABLE_100_INDEX_11 = 11;
    public static final int STYLEABLE_100_INDEX_12 = 12;
    public static final int STYLEABLE_100_INDEX_13 = 13;
    public static final int STYLEABLE_100_INDEX_14 = 14;
    public static final int STYLEABLE_100_INDEX_15 = 15;
    // Eight entries, no index constants.
    public static final int[] STYLEABLE_101 = {
            2130969174,
            2130969236,
            2130969460,
            2130969545,
            2130969550,
            2130969552,
            2130969639,
            2130969647
    };
    // Thirty-six entries, no index constants. It starts with 16842931, and 2130969240 to
    // 2130969247 at indices 16 to 23 are consecutive.
    public static final int[] STYLEABLE_102 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968716,
            2130969002,
            2130969003,
            2130969021,
            2130969031,
            2130969174,
            2130969228,
            2130969230,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969247,
            2130969251,
            2130969253,
            2130969255,
            2130969256,
            2130969458,
            2130969639,
            2130969647,
            2130969725,
            2130969726,
            2130969727,
            2130969728,
            2130969896
    };
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_103 = {
            2130968827,
            2130969772
    };
    // Nineteen entries. 2130969693 to 2130969697 and 2130969897 to 2130969899 are consecutive
    // runs.
    public static final int[] STYLEABLE_104 = {
            2130968646,
            2130969007,
            2130969008,
            2130969009,
            2130969359,
            2130969444,
            2130969454,
            2130969519,
            2130969528,
            2130969541,
            2130969616,
            2130969693,
            2130969694,
            2130969695,
            2130969696,
            2130969697,
            2130969897,
            2130969898,
            2130969899
    };
    // Three entries. 16843126 also appears at index 1 of STYLEABLE_122.
    public static final int[] STYLEABLE_105 = {
            16843126,
            16843465,
            2130969542
    };
    // Single entry, subscript 0 only.
    public static final int[] STYLEABLE_106 = {
            2130969710
    };
    // Five entries. 2130969317 at index 2 is the value skipped in STYLEABLE_67.
    public static final int[] STYLEABLE_107 = {
            16842972,
            16843551,
            2130969317,
            2130969514,
            2130969948
    };
    // Single entry, equal to STYLEABLE_34[1].
    public static final int[] STYLEABLE_108 = {
            2130969425
    };
    // The only valid subscript for STYLEABLE_108.
    public static final int STYLEABLE_108_INDEX_0 = 0;
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_109 = {
            2130969465,
            2130969939
    };
    // Two entries at subscripts 0 and 1.
    public static final int[] STYLEABLE_110 = {
            2130969544,
            2130969551
    };
    // Twelve entries, but only position 0 has a constant. 2130969091 to 2130969095 at indices 3 to
    // 7 are consecutive.
    public static final int[] STYLEABLE_111 = {
            16842948,
            16842987,
            16842993,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969276,
            2130969614,
            2130969684,
            2130969699
    };
    // Picks 16842948, the first entry. The other eleven positions are unnamed.
    public static final int STYLEABLE_111_INDEX_0 = 0;
    // Single entry, subscript 0 only.
    public static final int[] STYLEABLE_112 = {
            2130969222
    };
    // Single entry, 2130968705, which is the value skipped after 2130968704 in STYLEABLE_24.
    public static final int[] STYLEABLE_113 = {
            2130968705
    };
    // The only valid subscript for STYLEABLE_113.
    public static final int STYLEABLE_113_INDEX_0 = 0;
    // Thirteen entries, no index constants. 2130969722 and 2130969723 at indices 10 and 11 recur
    // in several arrays that have constants for them.
    public static final int[] STYLEABLE_114 = {
            16842804,
            16843087,
            16843088,
            2130968666,
            2130968983,
            2130968986,
            2130969031,
            2130969150,
            2130969182,
            2130969524,
            2130969722,
            2130969723,
            2130969870
    };
    // Twenty-nine entries, no index constants. 2130969627 to 2130969629 at indices 22 to 24 are
    // consecutive.
    public static final int[] STYLEABLE_115 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968633,
            2130968634,
            2130968649,
            2130968656,
            2130968666,
            2130968832,
            2130968914,
            2130968985,
            2130969157,
            2130969174,
            2130969182,
            2130969202,
            2130969273,
            2130969595,
            2130969596,
            2130969627,
            2130969628,
            2130969629,
            2130969729,
            2130969738,
            2130969935,
            2130969949
    };
    // Ten entries, each with a constant. The run 2130968943 to 2130968953 skips 2130968948, so
    // INDEX_4 picks 2130968947 and INDEX_5 picks 2130968949.
    public static final int[] STYLEABLE_116 = {
            2130968943,
            2130968944,
            2130968945,
            2130968946,
            2130968947,
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130968953
    };
    // The constants 0 to 9 cover STYLEABLE_116. INDEX_9 picks 2130968953.
    public static final int STYLEABLE_116_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_1 = 1;
    public static final int STYLEABLE_116_INDEX_2 = 2;
    public static final int STYLEABLE_116_INDEX_3 = 3;
    public static final int STYLEABLE_116_INDEX_4 = 4;
    public static final int STYLEABLE_116_INDEX_5 = 5;
    public static final int STYLEABLE_116_INDEX_6 = 6;
    public static final int STYLEABLE_116_INDEX_7 = 7;
    public static final int STYLEABLE_116_INDEX_8 = 8;
    public static final int STYLEABLE_116_INDEX_9 = 9;
    // Eleven entries. Indices 0 to 6 hold the consecutive values 2130968931 to 2130968937, so that
    // part can be read as 2130968931 + k. Positions 7 and 8 (2130969639 and 2130969647) have no
    // constants.
    public static final int[] STYLEABLE_117 = {
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130968935,
            2130968936,
            2130968937,
            2130969639,
            2130969647,
            2130969722,
            2130969723
    };
    // Contiguous from 0 to 6. INDEX_2 picks 2130968933, a value that STYLEABLE_27 lacks.
    public static final int STYLEABLE_117_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    // Jumps from 6 to 9. INDEX_9 and INDEX_10 pick 2130969722 and 2130969723.
    public static final int STYLEABLE_117_INDEX_9 = 9;
    public static final int STYLEABLE_117_INDEX_10 = 10;
    // Eight entries whose first five match STYLEABLE_24. Constants exist only for positions 2 to
    // 6.
    public static final int[] STYLEABLE_118 = {
            16843039,
            16843040,
            16843840,
            2130968666,
            2130968700,
            2130968942,
            2130969639,
            2130969647
    };
    // Starts at 2, so 16843039 and 16843040 are unnamed. From INDEX_5 onward the values diverge
    // from STYLEABLE_24: INDEX_5 picks 2130968942 here versus 2130968701 there.
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    // Thirty entries, no index constants. The gaps in its runs (2130969847 to 2130969850,
    // 2130969854 to 2130969856, and 2130969862 to 2130969864) are held by STYLEABLE_85,
    // STYLEABLE_127 and STYLEABLE_16.
    public static final int[] STYLEABLE_119 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969171,
            2130969172,
            2130969262,
            2130969263,
            2130969466,
            2130969844,
            2130969845,
            2130969846,
            2130969851,
            2130969852,
            2130969853,
            2130969857,
            2130969858,
            2130969859,
            2130969860,
            2130969861,
            2130969865,
            2130969866,
            2130969867,
            2130969901,
            2130969902,
            2130969903,
            2130969908,
            2130969909,
            2130969910
    };
    // Three consecutive values starting at 2130969681.
    public static final int[] STYLEABLE_120 = {
            2130969681,
            2130969682,
            2130969683
    };
    // Ten entries, each with a constant.
    public static final int[] STYLEABLE_121 = {
            16843039,
            2130968613,
            2130968636,
            2130968663,
            2130968666,
            2130968667,
            2130969031,
            2130969445,
            2130969639,
            2130969647
    };
    // Constants 0 to 9 cover STYLEABLE_121. INDEX_6 picks 2130969031, and INDEX_9 picks
    // 2130969647.
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_3 = 3;
    public static final int STYLEABLE_121_INDEX_4 = 4;
    public static final int STYLEABLE_121_INDEX_5 = 5;
    public static final int STYLEABLE_121_INDEX_6 = 6;
    public static final int STYLEABLE_121_INDEX_7 = 7;
    public static final int STYLEABLE_121_INDEX_8 = 8;
    public static final int STYLEABLE_121_INDEX_9 = 9;
    // Five entries. It ends with 2130969582, which also appears in STYLEABLE_1 and STYLEABLE_135.
    public static final int[] STYLEABLE_122 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969582
    };
    // Two entries. 2130968922 also opens STYLEABLE_139.
    public static final int[] STYLEABLE_123 = {
            16842960,
            2130968922
    };
    // Same six values in the same order as STYLEABLE_8, but a separate array object.
    public static final int[] STYLEABLE_124 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    // Single entry, equal to STYLEABLE_9[1] and STYLEABLE_10[0].
    public static final int[] STYLEABLE_125 = {
            16843161
    };
    // Single entry, subscript 0 only.
    public static final int[] STYLEABLE_126 = {
            2130968987
    };
    // Fourteen entries, no index constants. 2130969854 to 2130969856 are the values missing from
    // STYLEABLE_119.
    public static final int[] STYLEABLE_127 = {
            16843044,
            16843045,
            16843074,
            2130969664,
            2130969692,
            2130969739,
            2130969740,
            2130969742,
            2130969854,
            2130969855,
            2130969856,
            2130969900,
            2130969912,
            2130969913
    };
    // Single entry, equal to the last entry of STYLEABLE_80.
    public static final int[] STYLEABLE_128 = {
            2130969936
    };
    // The only valid subscript for STYLEABLE_128.
    public static final int STYLEABLE_128_INDEX_0 = 0;
    // Three entries, no index constants.
    public static final int[] STYLEABLE_129 = {
            16842754,
            16842994,
            16843087
    };
    // Twenty-seven entries, each with a constant. The run 2130969743 to 2130969771 skips
    // 2130969765 and 2130969768, so index 22 holds 2130969766 rather than 2130969765.
    public static final int[] STYLEABLE_130 = {
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969758,
            2130969759,
            2130969760,
            2130969761,
            2130969762,
            2130969763,
            2130969764,
            2130969766,
            2130969767,
            2130969769,
            2130969770,
            2130969771
    };
    // Contiguous from 0 to 26. INDEX_21 picks 2130969764, INDEX_22 picks 2130969766, and INDEX_24
    // picks 2130969769.
    public static final int STYLEABLE_130_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_2 = 2;
    public static final int STYLEABLE_130_INDEX_3 = 3;
    public static final int STYLEABLE_130_INDEX_4 = 4;
    public static final int STYLEABLE_130_INDEX_5 = 5;
    public static final int STYLEABLE_130_INDEX_6 = 6;
    public static final int STYLEABLE_130_INDEX_7 = 7;
    public static final int STYLEABLE_130_INDEX_8 = 8;
    public static final int STYLEABLE_130_INDEX_9 = 9;
    public static final int STYLEABLE_130_INDEX_10 = 10;
    public static final int STYLEABLE_130_INDEX_11 = 11;
    public static final int STYLEABLE_130_INDEX_12 = 12;
    public static final int STYLEABLE_130_INDEX_13 = 13;
    public static final int STYLEABLE_130_INDEX_14 = 14;
    public static final int STYLEABLE_130_INDEX_15 = 15;
    public static final int STYLEABLE_130_INDEX_16 = 16;
    public static final int STYLEABLE_130_INDEX_17 = 17;
    public static final int STYLEABLE_130_INDEX_18 = 18;
    public static final int STYLEABLE_130_INDEX_19 = 19;
    public static final int STYLEABLE_130_INDEX_20 = 20;
    public static final int STYLEABLE_130_INDEX_21 = 21;
    public static final int STYLEABLE_130_INDEX_22 = 22;
    public static final int STYLEABLE_130_INDEX_23 = 23;
    public static final int STYLEABLE_130_INDEX_24 = 24;
    public static final int STYLEABLE_130_INDEX_25 = 25;
    public static final int STYLEABLE_130_INDEX_26 = 26;
    // Sixteen entries. Constants exist for 0 to 10, 12 and 14, but not for 11 (16844165), 13
    // (2130969147) or 15 (2130969832). The run 16842901 to 16842907 skips 16842905.
    public static final int[] STYLEABLE_131 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969136,
            2130969147,
            2130969777,
            2130969832
    };
    // Contiguous from 0 to 10. INDEX_4 picks 16842906, because 16842905 is absent.
    public static final int STYLEABLE_131_INDEX_0 = 0;
    public static final int STYLEABLE_131_INDEX_1 = 1;
    public static final int STYLEABLE_131_INDEX_2 = 2;
    public static final int STYLEABLE_131_INDEX_3 = 3;
    public static final int STYLEABLE_131_INDEX_4 = 4;
    public static final int STYLEABLE_131_INDEX_5 = 5;
    public static final int STYLEABLE_131_INDEX_6 = 6;
    public static final int STYLEABLE_131_INDEX_7 = 7;
    public static final int STYLEABLE_131_INDEX_8 = 8;
    public static final int STYLEABLE_131_INDEX_9 = 9;
    public static final int STYLEABLE_131_INDEX_10 = 10;
    // INDEX_12 picks 2130969136 and INDEX_14 picks 2130969777. The odd positions between them are
    // unnamed.
    public static final int STYLEABLE_131_INDEX_12 = 12;
    public static final int STYLEABLE_131_INDEX_14 = 14;
    // Single entry, subscript 0 only.
    public static final int[] STYLEABLE_132 = {
            2130969827
    };
    // The only valid subscript for STYLEABLE_132.
    public static final int STYLEABLE_132_INDEX_0 = 0;
    // Seventy-four entries. Constants exist for 0 to 61 and 64 to 73, but not for 62 or 63
    // (2130969639 and 2130969647). Indices 7 to 17 hold 2130968721 to 2130968731, so that segment
    // reads as 2130968714 + k.
    public static final int[] STYLEABLE_133 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968725,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968962,
            2130968963,
            2130969039,
            2130969040,
            2130969041,
            2130969042,
            2130969043,
            2130969044,
            2130969045,
            2130969046,
            2130969053,
            2130969054,
            2130969055,
            2130969056,
            2130969057,
            2130969058,
            2130969060,
            2130969061,
            2130969065,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969556,
            2130969557,
            2130969558,
            2130969559,
            2130969560,
            2130969570,
            2130969571,
            2130969572,
            2130969584,
            2130969585,
            2130969586,
            2130969639,
            2130969647,
            2130969702,
            2130969703,
            2130969704,
            2130969705,
            2130969706,
            2130969707,
            2130969708,
            2130969735,
            2130969736,
            2130969737
    };
    // Contiguous from 0 to 61. INDEX_7 picks 2130968721, and INDEX_61 picks 2130969586.
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_10 = 10;
    public static final int STYLEABLE_133_INDEX_11 = 11;
    public static final int STYLEABLE_133_INDEX_12 = 12;
    public static final int STYLEABLE_133_INDEX_13 = 13;
    public static final int STYLEABLE_133_INDEX_14 = 14;
    public static final int STYLEABLE_133_INDEX_15 = 15;
    public static final int STYLEABLE_133_INDEX_16 = 16;
    public static final int STYLEABLE_133_INDEX_17 = 17;
    public static final int STYLEABLE_133_INDEX_18 = 18;
    public static final int STYLEABLE_133_INDEX_19 = 19;
    public static final int STYLEABLE_133_INDEX_20 = 20;
    public static final int STYLEABLE_133_INDEX_21 = 21;
    public static final int STYLEABLE_133_INDEX_22 = 22;
    public static final int STYLEABLE_133_INDEX_23 = 23;
    public static final int STYLEABLE_133_INDEX_24 = 24;
    public static final int STYLEABLE_133_INDEX_25 = 25;
    public static final int STYLEABLE_133_INDEX_26 = 26;
    public static final int STYLEABLE_133_INDEX_27 = 27;
    public static final int STYLEABLE_133_INDEX_28 = 28;
    public static final int STYLEABLE_133_INDEX_29 = 29;
    public static final int STYLEABLE_133_INDEX_30 = 30;
    public static final int STYLEABLE_133_INDEX_31 = 31;
    public static final int STYLEABLE_133_INDEX_32 = 32;
    public static final int STYLEABLE_133_INDEX_33 = 33;
    public static final int STYLEABLE_133_INDEX_34 = 34;
    public static final int STYLEABLE_133_INDEX_35 = 35;
    public static final int STYLEABLE_133_INDEX_36 = 36;
    public static final int STYLEABLE_133_INDEX_37 = 37;
    public static final int STYLEABLE_133_INDEX_38 = 38;
    public static final int STYLEABLE_133_INDEX_39 = 39;
    public static final int STYLEABLE_133_INDEX_40 = 40;
    public static final int STYLEABLE_133_INDEX_41 = 41;
    public static final int STYLEABLE_133_INDEX_42 = 42;
    public static final int STYLEABLE_133_INDEX_43 = 43;
    public static final int STYLEABLE_133_INDEX_44 = 44;
    public static final int STYLEABLE_133_INDEX_45 = 45;
    public static final int STYLEABLE_133_INDEX_46 = 46;
    public static final int STYLEABLE_133_INDEX_47 = 47;
    public static final int STYLEABLE_133_INDEX_48 = 48;
    public static final int STYLEABLE_133_INDEX_49 = 49;
    public static final int STYLEABLE_133_INDEX_50 = 50;
    public static final int STYLEABLE_133_INDEX_51 = 51;
    public static final int STYLEABLE_133_INDEX_52 = 52;
    public static final int STYLEABLE_133_INDEX_53 = 53;
    public static final int STYLEABLE_133_INDEX_54 = 54;
    public static final int STYLEABLE_133_INDEX_55 = 55;
    public static final int STYLEABLE_133_INDEX_56 = 56;
    public static final int STYLEABLE_133_INDEX_57 = 57;
    public static final int STYLEABLE_133_INDEX_58 = 58;
    public static final int STYLEABLE_133_INDEX_59 = 59;
    public static final int STYLEABLE_133_INDEX_60 = 60;
    public static final int STYLEABLE_133_INDEX_61 = 61;
    // Jumps from 61 to 64. INDEX_64 to INDEX_70 pick the consecutive values 2130969702 to
    // 2130969708, and INDEX_73 picks the last entry, 2130969737.
    public static final int STYLEABLE_133_INDEX_64 = 64;
    public static final int STYLEABLE_133_INDEX_65 = 65;
    public static final int STYLEABLE_133_INDEX_66 = 66;
    public static final int STYLEABLE_133_INDEX_67 = 67;
    public static final int STYLEABLE_133_INDEX_68 = 68;
    public static final int STYLEABLE_133_INDEX_69 = 69;
    public static final int STYLEABLE_133_INDEX_70 = 70;
    public static final int STYLEABLE_133_INDEX_71 = 71;
    public static final int STYLEABLE_133_INDEX_72 = 72;
    public static final int STYLEABLE_133_INDEX_73 = 73;
    // Three entries, each with a constant.
    public static final int[] STYLEABLE_134 = {
            16842804,
            2130969047,
            2130969048
    };
    // Constants 0 to 2 cover STYLEABLE_134. INDEX_1 and INDEX_2 pick the consecutive values
    // 2130969047 and 2130969048.
    public static final int STYLEABLE_134_INDEX_0 = 0;
    public static final int STYLEABLE_134_INDEX_1 = 1;
    public static final int STYLEABLE_134_INDEX_2 = 2;
    // Thirty entries, no index constants. 2130969875 to 2130969880 are consecutive, and 2130969881
    // is skipped before 2130969882; that value sits in STYLEABLE_35.
    public static final int[] STYLEABLE_135 = {
            16842927,
            16843072,
            2130968739,
            2130968840,
            2130968841,
            2130968925,
            2130968926,
            2130968927,
            2130968928,
            2130968929,
            2130968930,
            2130969379,
            2130969381,
            2130969446,
            2130969458,
            2130969522,
            2130969523,
            2130969582,
            2130969730,
            2130969732,
            2130969733,
            2130969871,
            2130969875,
            2130969876,
            2130969877,
            2130969878,
            2130969879,
            2130969880,
            2130969882,
            2130969883
    };
    // Nine entries. It starts with 16842804, and 16843071 is at index 4.
    public static final int[] STYLEABLE_136 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968666,
            2130969660
    };
    // Twelve entries: indices 1 to 11 of STYLEABLE_62 followed by 2130969914.
    public static final int[] STYLEABLE_137 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969914
    };
    // Eleven entries. 2130968918 and 2130968919 at indices 2 and 3 are consecutive.
    public static final int[] STYLEABLE_138 = {
            16842960,
            2130968655,
            2130968918,
            2130968919,
            2130969026,
            2130969275,
            2130969511,
            2130969561,
            2130969700,
            2130969915,
            2130969917
    };
    // Five entries. 2130969608 to 2130969611 at indices 1 to 4 are consecutive.
    public static final int[] STYLEABLE_139 = {
            2130968922,
            2130969608,
            2130969609,
            2130969610,
            2130969611
    };
    // Five entries, no index constants.
    public static final int[] STYLEABLE_140 = {
            16842752,
            16842970,
            2130969546,
            2130969549,
            2130969842
    };
    // Three entries. All three also appear in STYLEABLE_75, at indices 0, 6 and 7.
    public static final int[] STYLEABLE_141 = {
            16842964,
            2130968666,
            2130968667
    };
    // Single entry, 16842948, which also opens STYLEABLE_39 and STYLEABLE_40.
    public static final int[] STYLEABLE_142 = {
            16842948
    };
    // Three entries, so subscripts 0 to 2 are valid. 16842994 also sits at index 1 of
    // STYLEABLE_129.
    public static final int[] STYLEABLE_143 = {
            16842960,
            16842994,
            16842995
    };
}
