// Left out of the build: ChatThreadsViewModel's attachment upload, moved out unchanged. It runs
// through `y_2`, an R8-named helper class under com.google.firebase.messaging that no package
// declares, built from the view model's PhotoStreamWriter parameters (decompiled, R8 names).
package app.chat

    val outboxSender = y_2().apply {
        i = repository
        j = ioDispatcher
    }

    /**
     * Returns the attachment id, or null on any failure. isUploadingAttachment is reset on every
     * path.
     */
    private suspend fun uploadAttachment(attachment: ChatAttachment): Long? {
        _state.update { it.copy(isUploadingAttachment = true) }
        // Reuses the id of the last upload when the same attachment is sent again
        val cachedId = outboxSender.k as Long?
        val result = if (cachedId != null && (outboxSender.h as String?) == attachment.value.toString()) {
            Success(cachedId)
        } else {
            outboxSender.I(threadId, attachment)
        }
        return when (result) {
            is Failure -> {
                _state.update { it.copy(isUploadingAttachment = false) }
                val error = result.error
                // NoAccessError turns attachments off for this screen and closes the picker,
                // instead of showing the generic error path.
                if (error is NoAccessError) {
                    _state.update {
                        it.copy(
                            actionError = ChatErrorFactory.fromMessage("\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0432 \u0447\u0430\u0442\u0435 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u044b"),
                            isAttachmentPickerVisible = false,
                            attachmentsDisabled = true
                        )
                    }
                    return null
                }
                handleChatError(error, true)
                null
            }
            is Success -> {
                _state.update { it.copy(isUploadingAttachment = false) }
                result.value as Long?
            }
        }
    }
