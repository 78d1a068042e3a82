-- Data of the content server stand-in (ContentServer.java): the tables the app asks for, a few
-- rows each. coordenadax is the latitude and coordenaday the longitude. Images are in imagenes/.
CREATE TABLE ofertas (id INT PRIMARY KEY, nombre VARCHAR(100), descripcion_general VARCHAR(500),
  miniatura_iphone VARCHAR(60), coordenadax DOUBLE, coordenaday DOUBLE, activacion VARCHAR(20),
  fecha_app DATE, localidad VARCHAR(60), pack INT DEFAULT 0, precio INT, categoria VARCHAR(2),
  filtro VARCHAR(40), duracion INT, dificultad INT, hora VARCHAR(5), direccion VARCHAR(100),
  telefono VARCHAR(20), video VARCHAR(20), foto_iphone1 VARCHAR(60), foto_iphone2 VARCHAR(60),
  foto_iphone3 VARCHAR(60), foto_iphone4 VARCHAR(60), foto_iphone5 VARCHAR(60), foto_iphone6 VARCHAR(60));
CREATE TABLE noticias AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE rutas AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE planes AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE eventos AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE experiencias AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE servicios AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE multimedia AS SELECT * FROM ofertas WITH NO DATA;
CREATE TABLE localidades (id INT PRIMARY KEY, nombre VARCHAR(60), descripcion_general VARCHAR(500),
  descripcion_manana VARCHAR(300), miniatura_iphone VARCHAR(60), foto_iphone1 VARCHAR(60),
  foto_resumen_iphone VARCHAR(60), coordenadax DOUBLE, coordenaday DOUBLE, pack INT,
  foto_iphone2 VARCHAR(60), foto_iphone3 VARCHAR(60), foto_iphone4 VARCHAR(60), foto_iphone5 VARCHAR(60),
  foto_iphone6 VARCHAR(60));

INSERT INTO ofertas (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, pack, precio) VALUES
(1, 'Forfait de esquí', 'Dos días en las pistas de Astún con el forfait a mitad de precio.', 'oferta.png', 42.809, -0.505, 'activado', '2026-11-20', 'Jaca', 0, 45),
(2, 'Noche en refugio', 'Cena y noche en el refugio junto al ibón de Estanés.', 'oferta.png', 42.806, -0.642, 'activado', '2026-12-01', 'Ainsa', 1, 30),
(3, 'Descenso de barrancos', 'Bajada guiada por el río Vero con todo el equipo.', 'oferta.png', 42.250, 0.050, 'activado', '2026-10-15', 'Ainsa', 2, 60),
(4, 'Oferta caducada', 'Ya no se ofrece.', 'oferta.png', 42.570, -0.550, 'desactivado', '2025-01-01', 'Jaca', 0, 10);
INSERT INTO noticias (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, categoria) VALUES
(1, 'Abre la estación', 'La temporada de nieve empieza este fin de semana.', 'noticia.png', 42.809, -0.505, 'activado', '2026-12-10', 'Jaca', '0'),
(2, 'Nuevo sendero', 'Se señaliza un sendero nuevo hasta el ibón.', 'noticia.png', 42.420, 0.140, 'activado', '2026-12-12', 'Ainsa', '0'),
(3, 'Pueblos de piedra', 'Reportaje sobre las casas de piedra del Sobrarbe.', 'noticia.png', 42.420, 0.140, 'activado', '2026-11-02', 'Ainsa', '1'),
(4, 'Corte de carretera', 'El puerto sigue cortado por la nieve; sin lugar en el mapa.', 'noticia.png', NULL, NULL, 'activado', '2026-12-14', 'Jaca', '0');
INSERT INTO rutas (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, duracion, dificultad, pack) VALUES
(1, 'Ibón de Estanés', 'Ruta circular por el bosque hasta el ibón.', 'ruta.png', 42.806, -0.642, 'activado', '2026-09-01', 'Jaca', 4, 2, 1),
(2, 'Cañón de Añisclo', 'Paseo por el fondo del cañón junto al río.', 'ruta.png', 42.580, 0.050, 'activado', '2026-09-05', 'Ainsa', 6, 3, 0),
(3, 'Paseo de la Ciudadela', 'Vuelta corta alrededor de la Ciudadela.', 'ruta.png', 42.572, -0.553, 'activado', '2026-09-10', 'Jaca', 1, 1, 2);
INSERT INTO planes (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, precio, duracion) VALUES
(1, 'Fin de semana de nieve', 'Alojamiento, forfait y cena en Jaca.', 'plan.png', 42.570, -0.550, 'activado', '2026-11-01', 'Jaca', 180, 2),
(2, 'Ruta de los castillos', 'Tres días por los castillos del Sobrarbe.', 'plan.png', 42.420, 0.140, 'activado', '2026-10-01', 'Ainsa', 240, 3),
(3, 'Tarde de museos', 'Museo Diocesano y Ciudadela en una tarde.', 'plan.png', 42.571, -0.549, 'activado', '2026-12-01', 'Jaca', 20, 1);
INSERT INTO eventos (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, precio, hora) VALUES
(1, 'Feria de Santa Orosia', 'Fiestas mayores con música en la calle.', 'evento.png', 42.570, -0.550, 'activado', '2026-06-25', 'Jaca', 0, '20:00'),
(2, 'Concierto en el castillo', 'Música de cámara en el castillo de Ainsa.', 'evento.png', 42.420, 0.140, 'activado', '2026-08-10', 'Ainsa', 15, '22:00'),
(3, 'Mercado medieval', 'Puestos y oficios antiguos en la plaza.', 'evento.png', 42.421, 0.139, 'activado', '2026-07-12', 'Ainsa', 5, '11:00');
INSERT INTO experiencias (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, precio) VALUES
(1, 'Vuelo en parapente', 'Vuelo biplaza sobre el valle de Castanesa.', 'experiencia.png', 42.520, 0.620, 'activado', '2026-07-01', 'Ainsa', 90),
(2, 'Noche de estrellas', 'Observación astronómica con guía en Jaca.', 'experiencia.png', 42.600, -0.560, 'activado', '2026-08-01', 'Jaca', 25);
INSERT INTO multimedia (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, video) VALUES
(1, 'El Pirineo en invierno', 'Vídeo de la nieve en los valles.', 'multimedia.png', 42.570, -0.550, 'activado', '2026-12-01', 'Jaca', 'pirineo0001'),
(2, 'Subida al Aneto', 'Vídeo de la ascensión al pico más alto.', 'multimedia.png', 42.631, 0.656, 'activado', '2026-08-20', 'Ainsa', 'aneto000002');
INSERT INTO servicios (id, nombre, descripcion_general, miniatura_iphone, coordenadax, coordenaday, activacion, fecha_app, localidad, categoria, filtro, precio, hora, direccion, telefono, pack) VALUES
(1, 'Hotel La Paz', 'Hotel en el centro de Jaca.', 'servicio.png', 42.571, -0.551, 'activado', '2026-01-10', 'Jaca', '0', NULL, 70, NULL, 'Calle Mayor 1, Jaca', '974000001', 1),
(2, 'Albergue del Camino', 'Albergue para peregrinos.', 'servicio.png', 42.569, -0.546, 'activado', '2026-02-10', 'Jaca', '0', NULL, 20, NULL, 'Calle del Puente 2, Jaca', '974000002', 0),
(3, 'Casa rural El Castillo', 'Casa de piedra junto al castillo.', 'servicio.png', 42.419, 0.138, 'activado', '2026-03-10', 'Ainsa', '0', NULL, 55, NULL, 'Plaza Mayor 3, Ainsa', '974000003', 2),
(4, 'Restaurante El Ibón', 'Cocina de montaña.', 'servicio.png', 42.572, -0.552, 'activado', '2026-01-11', 'Jaca', '1', NULL, 25, NULL, 'Calle Ramiro I 4, Jaca', '974000004', 0),
(5, 'Asador del Sobrarbe', 'Carnes a la brasa.', 'servicio.png', 42.420, 0.141, 'activado', '2026-01-12', 'Ainsa', '1', NULL, 30, NULL, 'Avenida Sobrarbe 5, Ainsa', '974000005', 0),
(6, 'Café de la Plaza', 'Desayunos y meriendas.', 'servicio.png', 42.570, -0.550, 'activado', '2026-01-13', 'Jaca', '2', 'dia', 5, NULL, 'Plaza Biscós 6, Jaca', '974000006', 0),
(7, 'Bar La Luna', 'Copas hasta tarde.', 'servicio.png', 42.573, -0.548, 'activado', '2026-01-14', 'Jaca', '2', 'noche', 8, NULL, 'Calle Gil Berges 7, Jaca', '974000007', 0),
(8, 'Ultramarinos Jaca', 'Productos de la tierra.', 'servicio.png', 42.571, -0.549, 'activado', '2026-01-15', 'Jaca', '3', 'alimentacion', NULL, NULL, 'Calle Mayor 8, Jaca', '974000008', 0),
(9, 'Ferretería del Valle', 'Todo para la casa.', 'servicio.png', 42.568, -0.552, 'activado', '2026-01-16', 'Jaca', '3', 'servicios', NULL, NULL, 'Avenida Francia 9, Jaca', '974000009', 0),
(10, 'Tienda de Boltaña', 'Comercio de alimentación cerca de Ainsa.', 'servicio.png', 42.445, 0.068, 'activado', '2026-01-17', 'Boltana', '3', 'alimentacion', NULL, NULL, 'Calle Mayor 10, Boltana', '974000010', 0),
(11, 'Pista de hielo', 'Patinaje para toda la familia.', 'servicio.png', 42.566, -0.556, 'activado', '2026-12-01', 'Jaca', '4', NULL, 8, '17:00', 'Avenida Perimetral 11, Jaca', '974000011', 0),
(12, 'Cine Jaca', 'Estrenos de la semana.', 'servicio.png', 42.570, -0.551, 'activado', '2026-12-05', 'Jaca', '5', NULL, 7, '19:30', 'Calle Mayor 12, Jaca', '974000012', 0),
(13, 'Visita al castillo', 'Visita guiada al castillo de Ainsa.', 'servicio.png', 42.420, 0.139, 'activado', '2026-12-06', 'Ainsa', '5', NULL, 4, '11:00', 'Castillo de Ainsa', '974000013', 0),
(14, 'Mercadillo de los viernes', 'Puestos de ropa y fruta.', 'servicio.png', 42.570, -0.550, 'activado', '2026-12-07', 'Jaca', '6', NULL, NULL, '09:00', 'Paseo de la Constitución, Jaca', '974000014', 0),
(15, 'Hospital de Navarra', 'Urgencias 24 horas.', 'servicio.png', 42.812, -1.650, 'activado', '2026-01-01', 'Pamplona', '7', 'medicas_navarra', NULL, NULL, 'Calle Irunlarrea 3, Pamplona', '848422222', 0),
(16, 'Hospital de Jaca', 'Urgencias 24 horas.', 'servicio.png', 42.567, -0.555, 'activado', '2026-01-01', 'Jaca', '7', 'medicas_aragon', NULL, NULL, 'Calle Sancho Ramírez 1, Jaca', '974355331', 0),
(17, 'Hospital de la Seu', 'Urgencias 24 horas.', 'servicio.png', 42.358, 1.456, 'activado', '2026-01-01', 'La Seu', '7', 'medicas_cataluna', NULL, NULL, 'Passeig Joan Brudieu 8, La Seu', '973350050', 0),
(18, 'Protección Civil Navarra', 'Emergencias del Gobierno de Navarra.', 'servicio.png', 42.812, -1.645, 'activado', '2026-01-01', 'Pamplona', '7', 'gubernamentales_navarra', NULL, NULL, 'Avenida Carlos III 2, Pamplona', '112', 0),
(19, 'Guardia Civil de montaña', 'Rescate en montaña de Aragón.', 'servicio.png', 42.570, -0.548, 'activado', '2026-01-01', 'Jaca', '7', 'gubernamentales_aragon', NULL, NULL, 'Calle Mayor 20, Jaca', '062', 0),
(20, 'Bombers de la Generalitat', 'Emergencias de Cataluña.', 'servicio.png', 42.360, 1.460, 'activado', '2026-01-01', 'La Seu', '7', 'gubernamentales_cataluna', NULL, NULL, 'Carrer Major 21, La Seu', '085', 0),
(21, 'Botiga de la Seu', 'Comercio de alimentación en La Seu.', 'servicio.png', 42.358, 1.458, 'activado', '2026-01-18', 'La Seu', '3', 'alimentacion', NULL, NULL, 'Carrer Major 22, La Seu', '973000021', 0);
INSERT INTO localidades (id, nombre, descripcion_general, descripcion_manana, miniatura_iphone, foto_iphone1, foto_resumen_iphone, coordenadax, coordenaday, pack) VALUES
(1, 'Jaca', 'Capital de la Jacetania, al pie de la Peña Oroel.', 'Ayuntamiento 974355758 - Turismo 974360098', 'pueblo.png', 'pueblo.png', 'resumen.png', 42.570, -0.550, 0),
(2, 'Ainsa', 'Villa medieval en la unión del Cinca y el Ara.', 'Ayuntamiento 974500002 - Turismo 974500767', 'pueblo.png', 'pueblo.png', 'resumen.png', 42.420, 0.140, 1),
(3, 'Broto', 'Puerta del valle de Ordesa; aún sin coordenadas.', 'Ayuntamiento 974486002', 'pueblo.png', 'pueblo.png', 'resumen.png', NULL, NULL, 0);

UPDATE ofertas SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE noticias SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE rutas SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE planes SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE eventos SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE experiencias SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE servicios SET foto_iphone1='foto1.png', foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
UPDATE localidades SET foto_iphone2='foto2.png', foto_iphone3='foto3.png', foto_iphone4='foto4.png', foto_iphone5='foto5.png', foto_iphone6='foto6.png';
