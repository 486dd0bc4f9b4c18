/*
 * Dagger-injectable singleton whose only state is a constant key name; it has no methods.
 */
package com.pelvezo.hccn.capp.persistance;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaperDatabaseService {

    private static final String BOOK_CONTRACTS_LIST = "BOOK_CONTRACTS_LIST";

    @Inject
    public PaperDatabaseService() {
    }

}
