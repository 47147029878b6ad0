package com.didi.sdk.messagecenter.reader;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * 读取注解信息
 */
public interface AnnotationReader {
    /**
     * 获取指定类上的注解，并返回该注解定义的消息id
     *
     * @param cls 注解的类
     *
     * @return 该类指定的消息id
     */
    Set<String> getIds(
            @NonNull Class<?> cls
    );

    /**
     * 获取该类注册的消息类型，
     *
     * @param cls 注解的类
     *
     * @return 该类指定的消息类型
     */
    String getTypeName(
            @NonNull Class<?> cls
    );

    /**
     * 获取该主要消息类型的消息id 当一个消息有多个id的时候，取第一个id<br/>
     * 特别注意使用UnifyMessage的时候，这个方法拿到的是真实的ID
     *
     * @param cls 注解的类
     *
     * @return 该类指定的消息id
     */
    int getPrimaryId(
            @NonNull Class<?> cls
    );
}
