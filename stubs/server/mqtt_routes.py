"""Log upload endpoint of the stand-in API server (the log server that an MQTT command 412 with
subCmdType 1, or the app start, sends the app's log files to): a multipart/form-data POST with
the parts "reason", "user_id" and one "file" part per log file. The uploads are kept per user in
memory, and each is written as one line into the server's log.
"""
import sys
from email.parser import BytesParser
from email.policy import HTTP

from api_server import route, ApiError, BAD_REQUEST


def form_parts(call):
    """The parts of a multipart/form-data body: (name, file name or None, bytes)."""
    content_type = call.headers.get("content-type", "")
    if not content_type.startswith("multipart/form-data"):
        raise ApiError(BAD_REQUEST, "multipart/form-data expected")
    message = BytesParser(policy=HTTP).parsebytes(
        b"Content-Type: " + content_type.encode("latin-1") + b"\r\n\r\n" + call.raw)
    return [(p.get_param("name", header="content-disposition"), p.get_filename(), p.get_payload(decode=True))
            for p in message.iter_parts()]


@route("/pb/v1/log/upload")
def log_upload(call):
    fields, files = {}, {}
    for name, file_name, data in form_parts(call):
        if file_name is None:
            fields[name] = data.decode("utf-8")
        elif name == "file":
            files[file_name] = data
    if not files:
        raise ApiError(BAD_REQUEST, "no log file")
    user_id = fields.get("user_id", "")
    with call.state.lock:
        uploads = call.state.__dict__.setdefault("log_uploads", {})
        uploads.setdefault(user_id, []).append({"reason": fields.get("reason", ""), "files": files})
    print("log upload from user %s (%s): %s" % (user_id, fields.get("reason", ""), ", ".join(
        "%s %d bytes" % (n, len(d)) for n, d in sorted(files.items()))), file=sys.stderr, flush=True)
    return {}
