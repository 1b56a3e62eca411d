package com.heytap.familyguard.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.familyguard.common.bean.network.BaseResponse;
import com.heytap.familyguard.common.network.proxy.SuspendMethodKtKt;
import com.heytap.familyguard.common.network.proxy.ThrowableResolver;
import com.heytap.familyguard.common.network.proxy.ThrowableResolverFactory;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.coroutines.Continuation;

import org.junit.Test;

import retrofit2.Response;

/**
 * The service proxies find the declared return type of a suspend call and the resolver registered
 * for it, which turns a failed call into a success that carries an error code.
 */
public class SuspendCallResolverTest {

    /** The form a Kotlin suspend function of a Retrofit service takes. */
    interface Service {
        Object members(Continuation<? super Response<BaseResponse<String>>> continuation);
    }

    private static final class ResponseResolverFactory implements ThrowableResolver.Factory<Response<?>> {
        @Override
        public ThrowableResolver<Response<?>> create(Type type) {
            if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != Response.class) {
                return null;
            }
            return throwable -> Response.success(new BaseResponse<Object>(-1, throwable.getMessage()));
        }
    }

    @Test
    public void suspendCallIsResolvedByItsDeclaredReturnType() throws Exception {
        ThrowableResolverFactory.registerThrowableResolver(new ResponseResolverFactory());
        Method method = Service.class.getMethod("members", Continuation.class);
        assertTrue(SuspendMethodKtKt.isSuspendMethod(method));
        Type type = SuspendMethodKtKt.getSuspendReturnType(method);
        assertEquals(Response.class, ((ParameterizedType) type).getRawType());

        ThrowableResolver<Object> resolver = ThrowableResolverFactory.getThrowableResolver(type);
        BaseResponse<?> body = (BaseResponse<?>) ((Response<?>) resolver.resolve(new IllegalStateException("offline"))).body();
        assertEquals(-1, body.getCode());
        assertEquals("offline", body.getMessage());
    }
}
