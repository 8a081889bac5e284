package com.fenlevel.shared.recentsearches;

import com.fenlevel.shared.recentsearches.model.RecentSearch;

import gg.Unit;

import java.util.List;

import kg.Continuation;

/**
 * Only addRecentSearch takes input. Entries can be cleared only all at once, never singly.
 */
public interface RecentSearchesDataSource {
    Object addRecentSearch(String searchTerm, Continuation<? super Unit> $completion);

    Object clearAllRecentSearches(Continuation<? super Unit> $completion);

    Object getRecentSearches(Continuation<? super List<RecentSearch>> $completion);
}
