var slides = document.querySelectorAll('.slide');
var current = 0;
function show(i) {
  current = Math.max(0, Math.min(slides.length - 1, i));
  slides.forEach(function (s, n) { s.classList.toggle('current', n === current); });
}
document.addEventListener('keydown', function (e) { show(current + (e.key === 'ArrowLeft' ? -1 : 1)); });
show(0);
