/*
 * Names the shared preferences file and the key that stores the fast-learn flag.
 */
package de.welneto.einbuergerungstestfree.general;

public interface IConstants {

    public static final String SETTINGS = "SBFBinnenUndSeeSettings";
    public static final String SETTINGS_FASTLEARNMODE = "FastLearnMode";
}
