package com.fenlevel.shared.recentsearches.local;

import com.fenlevel.shared.recentsearches.model.RecentSearch;

import gg.Unit;

import java.util.List;

import kg.Continuation;

public interface RecentSearchesLocal {
    Object clearAllRecentSearches(Continuation<? super Unit> $completion);

    Object getRecentSearches(Continuation<? super List<RecentSearch>> $completion);

    /**
     * Takes the whole list, so adding one search means writing back the full list.
     */
    Object setRecentSearches(List<RecentSearch> recentSearches, Continuation<? super Unit> $completion);
}
