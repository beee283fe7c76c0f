-- The carte of the tests, on a fresh database (ids from 1).
INSERT INTO printers (name) VALUES ('Cuisine'), ('Bar');
INSERT INTO categories (name) VALUES ('Burgers'), ('Boissons'), ('Desserts'), ('Menus');
INSERT INTO products (name, pricesell, category, taxcategory, printer, haslabel, printerlabel, path, menu, moment, additionnal) VALUES
('Cheeseburger', 5.5, 1, 2, 1, true, 2, 'cheese.png', false, true, false), ('Hamburger', 4.0, 1, 2, 1, false, 0, null, false, false, false),
('Frites', 2.5, 1, 2, 1, false, 0, null, false, true, false), ('Coca', 2.5, 2, 1, 2, false, 0, null, false, false, false),
('Eau', 1.5, 2, 1, 2, false, 0, null, false, false, false), ('Glace', 3.0, 3, 2, 0, false, 0, null, false, false, true),
('Cookie', 2.0, 3, 2, 0, false, 0, null, false, false, true), ('Menu Cheese', 9.9, 4, 2, 1, true, 2, null, true, false, false),
('Menu Duo', 8.0, 4, 2, 1, false, 0, null, true, false, false), ('Grand menu', 12.0, 4, 2, 1, false, 0, null, true, false, false);
INSERT INTO supplements (name, path, max_options, bold, separate) VALUES ('Sauces', 'sauces.png', 2, true, false),
('Ingredients', null, 10, false, false), ('Cuisson', null, 1, false, true), ('G1', null, 1, false, false), ('G2', null, 1, false, false),
('G3', null, 1, false, false), ('G4', null, 1, false, false), ('G5', null, 1, false, false), ('G6', null, 1, false, false);
INSERT INTO supplement_items (id_supplement, name, price, path) VALUES (1, 'Ketchup', 0, null), (1, 'Mayonnaise', 0, null),
(1, 'Barbecue', 0.5, null), (2, 'Salade', 0, null), (2, 'Tomate', 0, null), (2, 'Oignon', 0, null), (3, 'Saignant', 0, null),
(3, 'A point', 0, null), (4, 'I1', 0, null), (5, 'I2', 0, null), (6, 'I3', 0, null), (7, 'I4', 0, null), (8, 'I5', 0, null), (9, 'I6', 0, null);
INSERT INTO product_ingredients (product_id, supplement_id) VALUES (1, 4), (1, 5), (1, 6), (2, 5), (2, 6), (10, 4);
INSERT INTO product_supplements (product_id, supplement_id) VALUES (1, 1), (1, 3), (8, 1), (10, 4), (10, 5), (10, 6), (10, 7), (10, 8), (10, 9);
INSERT INTO cartes (name) VALUES ('Boisson'), ('Dessert');
INSERT INTO carte_menus (id_carte, id_item) VALUES (1, 8), (2, 8), (1, 9), (1, 9), (1, 10), (2, 10);
INSERT INTO carte_items (id_carte, id_item) VALUES (1, 4), (1, 5), (2, 6), (2, 7);
