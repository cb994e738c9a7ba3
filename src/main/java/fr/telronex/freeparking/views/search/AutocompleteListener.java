package fr.telronex.freeparking.views.search;

/**
 * Callback told how an autocompletion ended, called from the adapter when it publishes results.
 */
public interface AutocompleteListener {

    /**
     * Si le nombre de résultat de l'autocomplétion et != 0
     * @param count le nombre de résultats.
     */
    public void onAutocompleteResults(int count);

    /**
     * Si le nombre de résultat de l'autocomplétion et == 0
     */
    public void onAutocompleteNoResult();
}
