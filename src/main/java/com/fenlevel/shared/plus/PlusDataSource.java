package com.fenlevel.shared.plus;

import com.fenlevel.shared.plus.model.AppleWalletPass;
import com.fenlevel.shared.plus.model.MyPlusDetails;
import com.fenlevel.shared.plus.model.PlusRequest;
import com.fenlevel.shared.plus.model.QuickRegisterRequest;

import kg.Continuation;

/**
 * Same calls as PlusRemote without tokens, so callers here never pass an AnonymousToken or
 * UserToken.
 */
public interface PlusDataSource {
    Object getAppleWalletPass(PlusRequest params, Continuation<? super AppleWalletPass> $completion);

    Object getDetails(PlusRequest params, Continuation<? super MyPlusDetails> $completion);

    Object quickRegister(QuickRegisterRequest params, Continuation<? super MyPlusDetails> $completion);

    /**
     * Both ids are int, so a shop id or ean outside int range cannot be passed.
     */
    Object updatePreferredShop(int shopId, int ean, Continuation<? super Boolean> $completion);
}
