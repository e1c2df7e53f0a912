"""Live classroom extras of the stand-in API server: the health reports (event and status batches
of a course, kept per user), the binding of an uploaded class image (the picture the image upload
of settings_routes stored becomes a class media id, served back from the upload's address), and
the local courseware cache check: APPLY_ZIP_DOWNLOAD_INFO answers the md5 of the courseware
archive (data/courseware/<encodeMediaId>/ packed as a tar.gz) that this server serves; the same
archives are the courseware host's /live_ppt_html_file_v2/<date>/<name>.tar.gz (the courseware
download screen's, which reaches this server through the host mapping whatever host the address
names).
data/class.json: the coursewares (pptId, course, encodeMediaId). /standin/class/reports tells
tests what a user reported.
"""
import gzip
import hashlib
import io
import json
import os
import secrets
import sys
import tarfile

from api_server import route, ApiError, BAD_REQUEST
import live_routes
import settings_routes

NO_SUCH_COURSEWARE = 2101
NO_SUCH_IMAGE = 2102
ARCHIVE = "/courseware/v1/zip/"


def area(call):
    """This area's state: the data file, the reports and the bound images."""
    state = call.state
    with state.lock:
        if "class_area" not in state.__dict__:
            with open(os.path.join(state.data_dir, "class.json"), encoding="utf-8") as f:
                state.class_area = {"conf": json.load(f), "reports": {}, "media": {}}
        return state.class_area


def log(text):
    print(text, file=sys.stderr, flush=True)


def store_report(call, kind):
    user_id = call.user["userId"] if call.user else ""
    report, reports = dict(call.body), area(call)["reports"]
    with call.state.lock:
        reports.setdefault(user_id, []).append({"kind": kind, "report": report})
    log("%s report of user %s, course %r: %s" % (kind, user_id, report.get("courseId", ""),
                                                 ", ".join("%s %d" % (k, len(v)) for k, v in sorted(report.items())
                                                           if isinstance(v, list) and v)))
    return {}


@route("/pt/v1/health/event_report")
def event_report(call):
    return store_report(call, "event")


@route("/pt/v1/health/status_report")
def status_report(call):
    return store_report(call, "status")


@route("/standin/class/reports")
def reports(call):
    """What a user reported so far: [{kind, report}] (for tests)."""
    a = area(call)
    with call.state.lock:
        return {"reports": list(a["reports"].get(call.param("user_id"), []))}


@route("/pt/v1/live_answer/image_bind", auth=True)
def image_bind(call):
    """Makes an image the user uploaded a class image: its media id and the addresses it is served
    from (the upload's own address)."""
    images = settings_routes.area(call)["images"]
    pic_id = int(call.body.get("picId", 0))
    with call.state.lock:
        found = images.get(pic_id)
    if found is None or found["owner"] != call.user["userId"]:
        raise ApiError(NO_SUCH_IMAGE, "no such image")
    url = settings_routes.here(call, "%s?id=%d" % (settings_routes.IMAGE, pic_id))
    media_id, media = "img-%d-%s" % (pic_id, secrets.token_hex(4)), area(call)["media"]
    with call.state.lock:
        media[media_id] = pic_id
    log("image %d of user %s bound as %s" % (pic_id, call.user["userId"], media_id))
    return {"picId": pic_id, "picPath": call.body.get("picPath", ""), "encodedMediaId": media_id,
            "imageUrls": [url]}


def pack(folder):
    """The folder as a gzip'd tar, the same bytes on every call (entries sorted, times zero)."""
    raw = io.BytesIO()
    with tarfile.open(fileobj=raw, mode="w", format=tarfile.USTAR_FORMAT) as tar:
        for entry in sorted(os.listdir(folder)):
            info = tar.gettarinfo(os.path.join(folder, entry), arcname=entry)
            info.mtime, info.uid, info.gid, info.uname, info.gname = 0, 0, 0, "", ""
            with open(os.path.join(folder, entry), "rb") as f:
                tar.addfile(info, f)
    return gzip.compress(raw.getvalue(), mtime=0)


def courseware_folder(call, media_id):
    folder = os.path.join(call.state.data_dir, "courseware", os.path.basename(media_id))
    if not os.path.isdir(folder):
        raise ApiError(NO_SUCH_COURSEWARE, "no such courseware", 404)
    return folder


@route("/pt/v2/courseware/apply_zip_download_info", auth=True)
def apply_zip_download_info(call):
    """The archive of a courseware of the user's course: its address and md5 checksum."""
    course = live_routes.course_for(call, call.param("liveOrderCourseId"))
    ppt_id = int(call.param("pptId"))
    ware = next((w for w in area(call)["conf"]["coursewares"]
                 if w["pptId"] == ppt_id and w["liveOrderCourseId"] == course["liveOrderCourseId"]), None)
    if ware is None:
        raise ApiError(NO_SUCH_COURSEWARE, "no such courseware")
    data = pack(courseware_folder(call, ware["encodeMediaId"]))
    return {"checksum": hashlib.md5(data).hexdigest(),
            "zipUrl": settings_routes.here(call, ARCHIVE + ware["encodeMediaId"] + ".tar.gz")}


@route(ARCHIVE + "*")
@route("/live_ppt_html_file_v2/*")
def archive(call):
    name = os.path.basename(call.path)
    if not name.endswith(".tar.gz"):
        raise ApiError(BAD_REQUEST, "not a courseware archive", 404)
    return pack(courseware_folder(call, name[:-len(".tar.gz")]))
