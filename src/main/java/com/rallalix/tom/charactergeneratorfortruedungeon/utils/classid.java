package com.rallalix.tom.charactergeneratorfortruedungeon.utils;

/**
 * The character classes. Package-private. Declaration order fixes each ordinal, which is the
 * position in the class list and the row on the party card, so reordering changes any index taken
 * from it.
 */
enum classid {
    BARBARIANCLASS,
    BARDCLASS,
    CLERICCLASS,
    DRUIDCLASS,
    DWARFFIGHTERCLASS,
    ELFWIZARDCLASS,
    FIGHTERCLASS,
    MONKCLASS,
    PALADINCLASS,
    RANGERCLASS,
    ROGUECLASS,
    WIZARDCLASS
}
