package com.lannelio.wooui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lannelio.woodata.entities.request.PageReq;
import com.lannelio.woodata.entities.response.PageRe;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * View model of a paged list. pageReq is the request of the next page; each loaded page is posted
 * to data together with the request it answers, so the screen can tell a first page (replace) from
 * a later one (append).
 */
public abstract class ListViewModel<T, R extends PageReq> extends TViewModel<PageRe<R, T>> {
    public final R pageReq;

    public ListViewModel(@NonNull Application application) {
        super(application);
        pageReq = newPageReq();
    }

    /**
     * Requests the page described by pageReq.
     */
    public abstract void loadData();

    public void loadPage() {
        loadData();
    }

    /**
     * Called on the main thread (where the answers arrive): the page is handed on at once, while
     * its request still holds the page number it asked for.
     */
    public void setPageResult(PageRe<R, T> pageResult) {
        data.setValue(pageResult);
    }

    /**
     * The request class is the second type argument given by the subclass (PageReq when it can't
     * be read).
     */
    @SuppressWarnings("unchecked")
    private R newPageReq() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != ListViewModel.class) {
            type = type.getSuperclass();
        }
        Class<?> reqClass = PageReq.class;
        if (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[1];
                if (arg instanceof Class) {
                    reqClass = (Class<?>) arg;
                }
            }
        }
        try {
            return (R) reqClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the page request " + reqClass.getName(), e);
        }
    }
}
