package com.fenlevel.shared.plus.remote;

import com.fenlevel.shared.authentication.model.AnonymousToken;
import com.fenlevel.shared.authentication.model.UserToken;
import com.fenlevel.shared.plus.model.AppleWalletPass;
import com.fenlevel.shared.plus.model.MyPlusDetails;
import com.fenlevel.shared.plus.model.PlusRequest;
import com.fenlevel.shared.plus.model.QuickRegisterRequest;

import kg.Continuation;

/**
 * Token needs differ per call: quickRegister takes only an AnonymousToken, updatePreferredShop
 * only a UserToken, the others take both.
 */
public interface PlusRemote {
    Object getAppleWalletPass(PlusRequest params, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super AppleWalletPass> $completion);

    Object getDetails(PlusRequest params, AnonymousToken anonymousToken, UserToken userToken, Continuation<? super MyPlusDetails> $completion);

    /**
     * No UserToken parameter, so this call can be made before any user token exists.
     */
    Object quickRegister(QuickRegisterRequest params, AnonymousToken anonymousToken, Continuation<? super MyPlusDetails> $completion);

    Object updatePreferredShop(int shopId, int ean, UserToken userToken, Continuation<? super Boolean> $completion);
}
