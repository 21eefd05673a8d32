package com.ap.greenpole.usermodule.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The body of every answer: code "00" on success and "01" on failure, a message and the data.
 */
@Data
@AllArgsConstructor
public class GenericResponse<T> {
    private String code;
    private String message;
    private T data;
}
